package app.driver

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.maplibre.android.maps.MapLibreMap

/**
 * Reports where the camera came to rest: after each camera move [onReady] gets the camera target
 * and a state holding the map.
 */
internal class MapReadyListener(
    private val map: MapLibreMap,
    private val onReady: (LatLngPoint, MutableState<MapLibreMap?>) -> Unit,
) : MapLibreMap.OnCameraIdleListener {
    private val mapState: MutableState<MapLibreMap?> = mutableStateOf(map)

    override fun onCameraIdle() {
        val target = map.cameraPosition.target ?: return
        onReady(LatLngPoint(target.latitude, target.longitude), mapState)
    }
}
