package app.driver

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng

/**
 * Map-ready callback.
 * Publishes the map in [cameraState], sets its UI settings, moves the camera
 * to [location] at [zoom] and registers a [MapReadyListener].
 */
internal class MapReadyCallback(
  private val location: LatLngPoint,
  private val zoom: Double,
  private val cameraState: androidx.compose.runtime.MutableState<org.maplibre.android.maps.t_2?>,
  private val onReady: (LatLngPoint, androidx.compose.runtime.MutableState<org.maplibre.android.maps.t_2?>) -> Unit,
) : org.maplibre.android.maps.F_2 {

  override fun a(m: org.maplibre.android.maps.t_2) {
    // The map is published first, so cameraState holds it before the camera move and listener
    // registration run.
    cameraState.value = m

    m.b.f(false)
    m.b.g(false)
    m.b.d(true)
    m.b.e(0, 48, 8, 0)

    val camera = CameraPosition(LatLng(location.latitude, location.longitude), zoom, -1.0, -1.0, null)
    val update = e4.a_2.F(camera)
    m.g()
    m.d.g(m, update, null)

    // A new listener is added on every call and is never removed here.
    m.e.g.add(MapReadyListener(m, onReady))
  }
}
