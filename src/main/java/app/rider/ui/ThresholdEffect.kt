/*
 * Follows location updates only when hasSetLocation is true and value is exactly 0.0; otherwise it
 * returns at once.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocationSource

internal suspend fun ThresholdEffect(
    value: Double,
    locationSource: LocationSource,
    hasSetLocation: MutableState<Boolean>,
    targetLatitude: Double,
    targetLongitude: Double,
    latitudeState: MutableState<Double>,
    longitudeState: MutableState<Double>
) {
    // Follow location updates only once a location is set and the value is still zero
    if (hasSetLocation.value && value == 0.0) {
        // Each update goes to a LocationSyncHandler built from the targets and both states, with
        // null as its last argument, passed to collect as a function reference.
        locationSource.locationUpdates().collect(
            (LocationSyncHandler(
                targetLatitude,
                targetLongitude,
                latitudeState,
                longitudeState,
                null
            ) as suspend (android.location.Location) -> Unit)::invoke
        )
    }
}
