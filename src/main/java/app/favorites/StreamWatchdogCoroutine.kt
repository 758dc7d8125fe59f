/*
 * Polls every ten seconds how long the stream has been silent, measured from the timestamp the
 * collector keeps updating.
 */
package app.favorites

import android.util.Log
import app.ride.RiderApiClient
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun streamWatchdogCoroutine(
    collectorJob: Job,
    lastMessageTime: AtomicLong,
    viewModel: RideViewModel
) {
    if (!collectorJob.isActive) return
    while (true) {
        delay(10000L)
        val deadMs = System.currentTimeMillis() - lastMessageTime.get()
        // Past 45 seconds the channels are idled under the repository lock and the collector is
        // cancelled. For example, a last message at t=0 and a check at t=50s trigger this, and the
        // retry loop then reconnects.
        if (deadMs > 45_000L) {
            Log.w(
                "RideViewModel",
                "stream silent ${deadMs}ms \u2014 dropping dead connection"
            )
            synchronized(viewModel.repository) {
                RiderApiClient.enterIdleChannels()
            }
            collectorJob.cancel()
            return
        }
        if (!collectorJob.isActive) break
    }
}
