package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocationSource

/**
 * The comparison is on a Double, so -0.0 also counts as zero here.
 */
internal suspend fun ThresholdEffect(
    it: Double,
    viewModel: LocationSource,
    hasSetLocation: MutableState<Boolean>,
    dropoffLat: Double,
    dropoffLng: Double,
    showExpandedCard: MutableState<Double>,
    currentDriverLocation: MutableState<Double>
) {
    // Follow location updates only once a location is set and the value is still zero
    if (hasSetLocation.value && it == 0.0) {
        // One handler is built per call, and it receives the dropoff coordinates and both state
        // holders that updates are applied to.
        viewModel.locationUpdates().collect(
            (LocationSyncHandler(
                dropoffLat,
                dropoffLng,
                showExpandedCard,
                currentDriverLocation,
                null
            ) as suspend (android.location.Location) -> Unit)::invoke
        )
    }
}
