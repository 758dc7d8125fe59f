package app.favorites

/** Result of the API call, or [Unit] when it fails. */
suspend inline fun FavoritesRepository.ackSupportMessage(riderId: String, messageId: Long): Any? {
    try {
        // Every failure, cancellation included, returns Unit. Callers must tell Unit apart from a
        // result.
        return apiClient.ackSupportMessage(riderId, messageId)
    } catch (error: Exception) {
        return Unit
    }
}
