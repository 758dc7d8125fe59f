package app.favorites

/**
 * Fetches the profile for the given id and stores it. Failures are ignored,
 * so the stored session stays as it is.
 */
internal suspend fun AuthViewModel.fetchRideDetails(rideId: String) {
    // On any exception displayName keeps its previous value.
    try {
        val ride = api.getProfile(rideId)
        displayName.value = "${ride.first_name} ${ride.last_name}".trim().ifEmpty { null }
    } catch (e: Exception) {
        // ignored
    }
}
