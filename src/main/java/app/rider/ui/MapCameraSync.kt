/*
 * Copies the map camera's target into two states only after a move larger than a small threshold.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import com.google.maps.android.compose.CameraPositionState

internal suspend fun syncMapCamera(
    cameraPositionState: CameraPositionState,
    lastCameraLatState: MutableState<Double>,
    lastCameraLngState: MutableState<Double>,
) {
    val pos = cameraPositionState.position
    val lat = pos.target.latitude
    val lng = pos.target.longitude
    val latDelta = kotlin.math.abs(lat - latitudeValue(lastCameraLatState))
    val lngDelta = kotlin.math.abs(lng - longitudeValue(lastCameraLngState))
    // The threshold is 0.0001 degrees per axis, so a move from 33.50000 to 33.50005 leaves both
    // states unchanged.
    if (latDelta > 0.0001 || lngDelta > 0.0001) {
        lastCameraLatState.value = lat
        lastCameraLngState.value = lng
    }
}
