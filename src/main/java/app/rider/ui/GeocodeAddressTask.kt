/*
 * Looks up coordinates for a typed address query and publishes them, with a LocationStatus, into
 * shared states. A blank query or a nonzero knownLatitude resets the status to Idle and zeroes the
 * coordinates. Otherwise the status turns to Looking, the task waits 800 ms, and then it runs the
 * geocode request on the IO dispatcher.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.rider.data.Services
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class GeocodeAddressTask(
    private val query: String,
    private val knownLatitude: Double,
    private val status: MutableState<LocationStatus?>,
    private val latitude: MutableState<Double>,
    private val longitude: MutableState<Double>,
    private val placeName: MutableState<String?>
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (query.isBlank() || knownLatitude != 0.0) {
            status.value = LocationStatus.Idle
            latitude.value = 0.0
            longitude.value = 0.0
            return
        }
        status.value = LocationStatus.Looking
        // If the caller cancels this coroutine during the wait, delay throws and no request is
        // sent, so rapid query changes can collapse into a single lookup.
        delay(800)
        if (query.isBlank()) {
            return
        }
        try {
            val repository = Services()
            val results = withContext(Dispatchers.IO) {
                repository.geocode(query)
            }
            // Only the first result is used. An empty list or any exception but a cancellation
            // zeroes the coordinates and reports NotFound.
            if (results.isNotEmpty()) {
                latitude.value = results[0].latitude
                longitude.value = results[0].longitude
                placeName.value = results[0].placeName
                status.value = LocationStatus.Found
            } else {
                status.value = LocationStatus.NotFound
                latitude.value = 0.0
                longitude.value = 0.0
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled lookup propagates instead of
            // overwriting the states with NotFound.
            if (e is kotlinx.coroutines.CancellationException) throw e
            status.value = LocationStatus.NotFound
            latitude.value = 0.0
            longitude.value = 0.0
        }
    }
}
