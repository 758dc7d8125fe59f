package app.rider.ui

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shares the trip [rideId] through [ShareTripAction]: WhatsApp first, then the system chooser. */
suspend fun shareTrip(context: Context, rideId: String) {
    ShareTripAction(context, rideId).share()
}

/** [shareTrip] as a launch block, in the form the options dialog starts it. */
class ShareSuspendAction(
    completion: Continuation<*>?,
    private val context: Context,
    private val rideId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        shareTrip(context, rideId)
    }
}
