package app.favorites

/** List for [key], or null when the API call fails. */
suspend inline fun FavoritesRepository.loadList(key: String): List<*>? {
    try {
        // Every Exception, cancellation included, becomes null instead of propagating.
        return apiClient.fetchList(key)
    } catch (error: Exception) {
        return null
    }
}
