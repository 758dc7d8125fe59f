/*
 * Acts as a produceState producer that writes the night flag for fixed coordinates at once, then
 * every 60 seconds, until its coroutine is cancelled.
 */
package app.driver

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay

// Re-evaluates the night state once a minute.
class NightStateUpdater(val latitude: Double?, val longitude: Double?) : suspend (ProduceStateScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Boolean>) {
        while (true) {
            scope.value = isNightNow(this.latitude, this.longitude)
            delay(60_000L)
        }
    }
}
