package app.driver

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

/**
 * Map-ready callback.
 * Publishes the map in [mapState], sets its UI settings, moves the camera
 * to [location] at [zoom] and registers a [MapReadyListener].
 */
internal class MapReadyCallback(
  private val location: LatLngPoint,
  private val zoom: Double,
  private val mapState: androidx.compose.runtime.MutableState<MapLibreMap?>,
  private val onReady: (LatLngPoint, androidx.compose.runtime.MutableState<MapLibreMap?>) -> Unit,
) : OnMapReadyCallback {

  override fun onMapReady(map: MapLibreMap) {
    // The map is published first, so mapState holds it before the camera move and listener
    // registration run.
    mapState.value = map

    map.uiSettings.setLogoEnabled(false)
    map.uiSettings.setAttributionEnabled(false)
    map.uiSettings.setCompassEnabled(true)
    map.uiSettings.setCompassMargins(0, 48, 8, 0)

    val camera = CameraPosition(LatLng(location.latitude, location.longitude), zoom, -1.0, -1.0, null)
    val update = CameraUpdateFactory.newCameraPosition(camera)
    map.moveCamera(update)

    // A new listener is added on every call and is never removed here.
    map.addOnCameraIdleListener(MapReadyListener(map, onReady))
  }
}
