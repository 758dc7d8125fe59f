package app.core

import app.favorites.LocalizedStrings
import app.rider.api.ApiException
import io.grpc.StatusException
import io.grpc.StatusRuntimeException

/** Turns a failed ride call into the text shown to the rider. */
object ErrorHandler {
    /**
     * A refusal carries the server's own reason (the REST body, or the gRPC status description);
     * any other failure gives the failed-cancel text in [language].
     */
    fun handleException(e: Exception, language: String): String {
        val reason = when (e) {
            is ApiException -> e.message
            is StatusException -> e.status.description
            is StatusRuntimeException -> e.status.description
            else -> null
        }
        return reason?.takeIf { it.isNotBlank() } ?: LocalizedStrings.translate(language, "error.failedCancelRide")
    }
}
