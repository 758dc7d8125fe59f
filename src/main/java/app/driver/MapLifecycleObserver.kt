package app.driver

import androidx.compose.runtime.DisposableEffectResult
import org.maplibre.android.maps.MapView

/**
 * Brings [mapView] down when its composable leaves: kind 0 pauses, stops and destroys it; kind 1
 * only pauses and stops it, for a view that is kept and attached again later.
 */
class MapLifecycleObserver(private val mapView: MapView, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        mapView.onPause()
        mapView.onStop()
        if (kind == 0) mapView.onDestroy()
    }
}
