package app.favorites

/** List for [key], or null when the API call fails. */
suspend inline fun FavoritesRepository.loadList(key: String): List<*>? {
    try {
        // Every Exception, cancellation included, becomes null instead of propagating.
        return apiClient.getSupportMessages(key)
    } catch (error: Exception) {
        return null
    }
}

/** [loadList] for [key] (the rider id) as the call that the support chat's loader makes. */
class FetchListCoroutine(private val repository: FavoritesRepository, private val key: String) {
    suspend operator fun invoke(): List<*>? = repository.loadList(key)
}
