package app.favorites

/** Result of the update call, or [Unit] when it fails. */
suspend inline fun FavoritesRepository.saveValue(key: String, value: String): Any? {
    try {
        // Every failure, cancellation included, returns Unit. Callers must tell Unit apart from a
        // result.
        return apiClient.sendSupportMessage(key, value)
    } catch (error: Exception) {
        return Unit
    }
}

/** [saveValue] (sends [value] to the support conversation of the rider [key]) as a callable task. */
class UpdateValueCoroutine(
    private val repository: FavoritesRepository,
    private val key: String,
    private val value: String,
) {
    suspend operator fun invoke(): Any? = repository.saveValue(key, value)
}
