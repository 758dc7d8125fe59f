/*
 * Handles each location fix by writing its latitude and longitude into shared Compose states.
 * Then, depending on a flag fixed at construction, it either animates the map camera onto the fix
 * or records the fix as the selected point and raises a counter.
 */
package app.rider.ui

import android.location.Location
import androidx.compose.runtime.MutableState
import app.driver.LatLngPoint
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class LocationCollector(
    private val followCamera: Boolean,
    private val cameraController: CameraPositionState,
    private val latitudeState: MutableState<Double?>,
    private val longitudeState: MutableState<Double?>,
    private val selectedPoint: MutableState<LatLngPoint?>,
    private val fixCounter: MutableState<Int>
) : suspend (Location) -> Unit {
    /**
     * collectLatest calls this once per emitted Location. The coordinates are written before any
     * camera work, so they stay current even if a newer fix cancels the animation.
     */
    override suspend operator fun invoke(location: Location) {
        latitudeState.value = location.latitude
        longitudeState.value = location.longitude
        // When following is on, the camera moves to zoom level 15 and the selected point and
        // counter are left untouched. Int.MAX_VALUE is passed as the animate duration argument.
        if (followCamera) {
            cameraController.animate(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(location.latitude, location.longitude),
                    15f
                ),
                Int.MAX_VALUE
            )
        } else {
            selectedPoint.value = LatLngPoint(location.latitude, location.longitude)
            // Each non-following fix raises the counter by one, e.g. from 3 to 4, so the counter
            // changes even when the selected point does not.
            fixCounter.value = fixCounter.value + 1
        }
    }
}
