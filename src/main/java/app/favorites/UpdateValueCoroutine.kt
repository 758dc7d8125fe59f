package app.favorites

/** Result of the update call, or [Unit] when it fails. */
suspend inline fun FavoritesRepository.saveValue(key: String, value: String): Any? {
    try {
        // Every failure, cancellation included, returns Unit. Callers must tell Unit apart from a
        // result.
        return apiClient.updateValue(key, value)
    } catch (error: Exception) {
        return Unit
    }
}
