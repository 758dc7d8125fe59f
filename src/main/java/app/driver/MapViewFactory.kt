package app.driver

import android.content.Context
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * Factory implementing [Function1] for an [AndroidView] factory lambda.
 *
 * Detaches [mapView] from any previous parent, hands it a [MapReadyCallback]
 * (at once if the map already exists, otherwise queued until it does),
 * starts and resumes it and returns the view.
 */
internal class MapViewFactory(
  private val mapView: MapView,
  private val location: LatLngPoint,
  private val zoom: Double,
  private val mapState: androidx.compose.runtime.MutableState<MapLibreMap?>,
  private val onMapReady: (LatLngPoint, androidx.compose.runtime.MutableState<MapLibreMap?>) -> Unit,
) : Function1<Context, android.view.View> {

  override fun invoke(ctx: Context): android.view.View {
    // Detach from a previous parent so the view can be reused
    val parent = mapView.parent
    // addView throws if the view already has a parent, so the view is removed first to let the
    // same mapView be returned on a later call.
    if (parent is android.view.ViewGroup) {
      parent.removeView(mapView)
    }

    // A new callback is built on each call, so every call applies location and zoom again.
    val callback = MapReadyCallback(location, zoom, mapState, onMapReady)
    mapView.getMapAsync(callback)
    mapView.onStart()
    mapView.onResume()
    return mapView
  }
}
