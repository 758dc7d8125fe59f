/*
 * Runs one stream connection as a collector and a watchdog side by side, and the watchdog may
 * cancel the collector. The scope returns only after both finish; the watchdog exits at its next
 * check once the collector is done.
 */
package app.favorites

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun streamSessionCoroutine(
    viewModel: RideViewModel,
    riderId: String,
    rideId: String,
    lastMessageTime: AtomicLong
) {
    coroutineScope {
        val collectorJob = launch {
            streamCollectCoroutine(viewModel, riderId, rideId, lastMessageTime)
        }
        launch {
            streamWatchdogCoroutine(collectorJob, lastMessageTime, viewModel)
        }
        collectorJob.join()
    }
}
