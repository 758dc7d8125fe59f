package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

suspend fun locationPollingTask(location: Location?, result: SearchResult?, lastChange: MutableState<String?>, label: MutableState<String?>, ticks: MutableState<Int>, lastTickCount: MutableState<Int>, errorCount: MutableState<Int>, searching: MutableState<Boolean>, pendingRide: MutableState<Any?>, pendingPickup: MutableState<String?>, viewModel: RideViewModel, api: LanguageViewModel, routeState: MutableState<Any?>, rideState: MutableState<Any?>, tripState: MutableState<Any?>, fareState: MutableState<Any?>) {
    val s: String?
    if (location != null) {
        // Coordinates are rounded to three decimals, so 52.12345, 4.98765 becomes "52.123,4.988".
        // Smaller movements do not count as a change.
        val locationKey = arrayOf<Any?>(location.lat, location.lng)
        s = String.format("%.3f,%.3f", *locationKey)
    } else {
        s = null
    }
    val resultKey: String?
    if (result != null) {
        val latLngKey = arrayOf<Any?>(result.latitude, result.longitude)
        resultKey = String.format("%.3f,%.3f", *latLngKey)
    } else {
        resultKey = null
    }
    val changed = !(s == lastChange.value && resultKey == label.value)
    // A null location never starts a lookup and leaves the stored keys untouched.
    if (location == null) {
        return
    }
    // Unchanged keys rerun only when ticks moved since the last run, which is how the retry below
    // triggers a new pass.
    if (!changed && ticks.value == lastTickCount.value) {
        return
    }
    if (changed) {
        // A real change resets the retry count.
        errorCount.value = 0
    }
    lastChange.value = s
    label.value = resultKey
    lastTickCount.value = ticks.value
    searching.value = true
    pendingRide.value = null
    pendingPickup.value = null

    coroutineScope(LoadSearchResultsTask(viewModel, location, api, pendingRide, result, pendingPickup, routeState, rideState, tripState, fareState, null))

    searching.value = false
    // Retry a few times while the lookup keeps failing
    if (pendingPickup.value != null && result != null && errorCount.value < 4) {
        // At most four retries, 4 s apart, and only while a result is set and pendingPickup is
        // still non-null after the lookup.
        delay(4000L)
        errorCount.value++
        ticks.value++
    }
}
