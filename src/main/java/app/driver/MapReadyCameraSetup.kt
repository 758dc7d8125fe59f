/*
 * Handles the map-ready callback. It publishes the MapLibreMap to mapHolder, hides the logo and
 * attribution, and shows the compass. Then it places the camera at the stored location and zoom.
 */
package app.driver

import androidx.compose.runtime.MutableState
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

// ── Initial camera + UI settings setup ──
class MapReadyCameraSetup(
    private val location: LatLngPoint,
    private val zoom: Double,
    private val mapHolder: MutableState<MapLibreMap?>,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapLibreMap) {
        mapHolder.value = map
        map.uiSettings.apply {
            setLogoEnabled(false)
            setAttributionEnabled(false)
            setCompassEnabled(true)
            // Margins are left, top, right, bottom in pixels, so the compass is offset 48 from the
            // top and 8 from the right.
            setCompassMargins(0, 48, 8, 0)
        }
        val initialPosition = CameraPosition(
            LatLng(location.latitude, location.longitude),
            zoom, -1.0, -1.0, null,
        )
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(initialPosition)
        // moveCamera jumps straight to the position with no animation.
        map.moveCamera(cameraUpdate)
    }
}
