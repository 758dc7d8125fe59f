/*
 * Reconnect loop: each pass runs one stream session with a fresh lastMessageTime, so the
 * watchdog's silence count restarts for every connection. It then waits one second and reconnects,
 * until the enclosing scope is cancelled.
 */
package app.favorites

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun streamRetryCoroutine(
    viewModel: RideViewModel,
    riderId: String,
    rideId: String
) {
    coroutineScope {
        while (isActive) {
            viewModel.isLoading.value = true
            val lastMessageTime = AtomicLong(System.currentTimeMillis())
            streamSessionCoroutine(viewModel, riderId, rideId, lastMessageTime)
            if (!isActive) return@coroutineScope
            viewModel.isLoading.value = true
            delay(1000L)
        }
    }
}
