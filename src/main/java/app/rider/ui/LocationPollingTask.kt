/*
 * Runs one round of the ride search for a pickup location and an optional search result, and skips
 * the round when nothing has changed. Both points are reduced to keys rounded to three decimals.
 * The round runs only if a key differs from the stored one or ticks has moved away from
 * lastTickCount. It then records the keys, sets searching, and awaits LoadSearchResultsSuspend. If
 * pricingStatus is still set afterwards, ticks is raised after a delay, so a later call searches
 * again even with unchanged keys.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

suspend fun locationPollingTask(location: Location?, result: SearchResult?, lastLocationKey: MutableState<String?>, lastResultKey: MutableState<String?>, ticks: MutableState<Int>, lastTickCount: MutableState<Int>, errorCount: MutableState<Int>, searching: MutableState<Boolean>, errorMessage: MutableState<Any?>, pricingStatus: MutableState<String?>, viewModel: RideViewModel, strings: LanguageViewModel, rideTypes: MutableState<Any?>, nearbyStops: MutableState<Any?>, places: MutableState<Any?>, pricing: MutableState<Any?>) {
    val locationKey: String?
    if (location != null) {
        val locationArgs = arrayOf<Any?>(location.lat, location.lng)
        // Rounds to three decimals: lat 52.52037 and lng 13.40495 give "52.520,13.405", so moves
        // below a thousandth of a degree count as no change.
        locationKey = String.format("%.3f,%.3f", *locationArgs)
    } else {
        locationKey = null
    }
    val resultKey: String?
    if (result != null) {
        val resultArgs = arrayOf<Any?>(result.latitude, result.longitude)
        resultKey = String.format("%.3f,%.3f", *resultArgs)
    } else {
        resultKey = null
    }
    // changed is computed before the null check, but a null location ends the round without
    // writing any state.
    val changed = !(locationKey == lastLocationKey.value && resultKey == lastResultKey.value)
    if (location == null) {
        return
    }
    // Keys that have not changed still trigger a rerun when ticks was raised by the retry below
    // since the last round.
    if (!changed && ticks.value == lastTickCount.value) {
        return
    }
    // A real move resets the retry budget, while a rerun driven only by ticks keeps counting.
    if (changed) {
        errorCount.value = 0
    }
    lastLocationKey.value = locationKey
    lastResultKey.value = resultKey
    lastTickCount.value = ticks.value
    searching.value = true
    errorMessage.value = null
    pricingStatus.value = null

    // coroutineScope returns only after the lookup and any children it starts have finished, so
    // searching turns false only when they are all done.
    coroutineScope(LoadSearchResultsSuspend(viewModel, location, strings, errorMessage, result, pricingStatus, rideTypes, nearbyStops, places, pricing, null))

    searching.value = false
    // Retry a few times while the lookup keeps failing
    if (pricingStatus.value != null && result != null && errorCount.value < 4) {
        // At most four retries, 4 s apart, and only while a result is set and pricingStatus is
        // still non-null after the lookup.
        delay(4000L)
        // Only tick-driven rounds keep errorCount, so it climbs to 4 and retries stop until a key
        // change resets it.
        errorCount.value++
        ticks.value++
    }
}
