package app.rider.ui

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/** Fills a route text field and picks the next active field, or points the map camera at the stored coordinates. */
class LocationFieldUpdater(
    val textState: MutableState<String>,
    val modeState: MutableState<String>,
    val kind: Int, // 2 and any value not in 0..4 move the camera; the rest set the text and the next field
) : (Any?) -> Any? {
    /**
     * Kinds 0 and 4 make "destination" the next field, and kinds 1 and 3 make it "pickup". A value
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            textState.value = value as String
            modeState.value = "destination"
            Unit
        }
        1 -> {
            textState.value = value as String
            modeState.value = "pickup"
            Unit
        }
        2 -> {
            val map = value as CameraPositionState
            // Zoom 15 with no tilt and no bearing. This branch differs from the else branch only
            // in the helpers that read the coordinates.
            map.position = CameraPosition(LatLng(latOf(textState), lngOf(modeState)), 15f, 0f, 0f)
            Unit
        }
        3 -> {
            textState.value = value as String
            modeState.value = "pickup"
            Unit
        }
        4 -> {
            textState.value = value as String
            modeState.value = "destination"
            Unit
        }
        else -> {
            val map = value as CameraPositionState
            map.position = CameraPosition(LatLng(latitudeOf(textState), longitudeOf(modeState)), 15f, 0f, 0f)
            Unit
        }
    }
}
