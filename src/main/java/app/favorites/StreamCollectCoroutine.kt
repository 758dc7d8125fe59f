/*
 * Collects the rider event stream for one ride into RideFlowCollector, which shares
 * lastMessageTime with the watchdog. Cancellation is rethrown so the session can stop collection.
 * Any other error only logs and ends collection, and the retry loop then reconnects.
 */
package app.favorites

import android.util.Log
import app.rider.flow.RideFlowCollector
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

suspend fun streamCollectCoroutine(
    viewModel: RideViewModel,
    riderId: String,
    rideId: String,
    lastMessageTime: AtomicLong
) {
    try {
        viewModel.repository.streamRiderEvents(rideId, riderId, viewModel.pendingRideId).collect(RideFlowCollector(8, lastMessageTime, viewModel))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("RideViewModel", "gRPC stream error: ${e.javaClass.simpleName}: ${e.message}, reconnecting in 1s")
    }
}
