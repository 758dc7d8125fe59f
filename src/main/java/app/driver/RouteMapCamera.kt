@file:JvmName("RouteMapKt")
@file:JvmMultifileClass

package app.driver

import androidx.compose.runtime.MutableState
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * The follow camera on a position: centred there at the follow zoom in [zoomState] (the map's
 * zoom while that is unset), keeping the map's tilt and bearing, with [topPadding] and
 * [bottomPadding] kept clear for the screen's panels. Null for a position that is not one.
 */
fun followCameraPosition(
    topPadding: Double,
    bottomPadding: Double,
    zoomState: MutableState<Double>,
    map: MapLibreMap,
    lat: Double,
    lng: Double,
): CameraPosition? {
    if (lat.isNaN() || lng.isNaN() || lat !in -90.0..90.0 || lng !in -180.0..180.0) return null
    val current = map.cameraPosition
    val zoom = zoomState.value.takeIf { it > 0.0 } ?: current.zoom
    return CameraPosition(LatLng(lat, lng), zoom, current.tilt, current.bearing, doubleArrayOf(24.0, topPadding, 24.0, bottomPadding))
}

/** Reads a flag state, such as the one that records that the user has moved the map. */
fun MutableState<Boolean>.readFlag(): Boolean = value

fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}
