/*
 * Passes each location update to applyGpsFix, together with the shared location, pickup and string
 * state, but only if enabled is true on entry.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.LocationSource
import app.favorites.RideViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun SubmitEffect(
    enabled: MutableState<Boolean>,
    userLocationState: MutableState<Any?>,
    gpsPickupState: MutableState<Any?>,
    strings: LanguageViewModel,
    locationSource: LocationSource,
    viewModel: RideViewModel
) {
    // enabled is read once. Turning it off later does not stop collection, which ends only when
    // the flow completes or the caller's coroutine is cancelled.
    if (enabled.value) {
        // collectLatest cancels a running applyGpsFix when a newer update arrives.
        locationSource.locationUpdates().collectLatest { update ->
            applyGpsFix(
                update,
                userLocationState,
                gpsPickupState,
                strings,
                viewModel
            )
        }
    }
}
