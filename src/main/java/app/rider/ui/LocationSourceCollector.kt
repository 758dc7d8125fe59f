package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocationSource
import app.driver.LatLngPoint
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.collectLatest

class LocationSourceCollector(
    private val repository: LocationSource,
    private val followEnabled: Boolean,
    private val cameraController: CameraPositionState,
    private val latitudeState: MutableState<Double?>,
    private val longitudeState: MutableState<Double?>,
    private val selectedPoint: MutableState<LatLngPoint?>,
    private val etaCounter: MutableState<Int>
) {
    /**
     * This suspends until the flow ends or the caller is cancelled. collectLatest cancels the
     * running handler when a newer fix arrives, which drops an unfinished camera move.
     */
    suspend operator fun invoke() {
        // The same collector instance handles every emitted location.
        repository.locationUpdates().collectLatest(
            LocationCollector(followEnabled, cameraController, latitudeState, longitudeState, selectedPoint, etaCounter)
        )
    }
}
