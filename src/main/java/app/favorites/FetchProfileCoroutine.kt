package app.favorites

/**
 * Fetches the profile for the given id and stores it. Failures are ignored,
 * so the stored session stays as it is.
 */
internal suspend fun AuthViewModel.fetchProfile(userId: String) {
    // On any exception displayName keeps its previous value.
    try {
        val profile = api.getProfile(userId)
        displayName.value = "${profile.first_name} ${profile.last_name}".trim().ifEmpty { null }
    } catch (e: Exception) {
        // ignored
    }
}
