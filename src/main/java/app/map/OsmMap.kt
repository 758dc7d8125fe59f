package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.driver.LatLngPoint
import app.driver.MapCard
import app.driver.MapConfigRepository
import app.driver.rememberNightState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A map position as the location picker passes it. */
data class MapPoint(val latitude: Double, val longitude: Double)

/** Whether the map can be shown: it waits for the map config (the style URLs). */
object MapReadiness {
    val isReady: StateFlow<Boolean> = MapConfigRepository.isReady
    private val _progress = MutableStateFlow(0f)

    /** 0 until [prepare] has run, then 1. */
    val progress: StateFlow<Float> = _progress

    suspend fun prepare() {
        MapConfigRepository.loadConfig()
        _progress.value = 1f
    }
}

/**
 * The picker's map: centred on [center], dark when [dark], reporting the camera target to
 * [onCameraMoved] each time the map comes to rest.
 */
@Composable
fun OSMMap(center: MapPoint, dark: Boolean, onCameraMoved: (Double, Double) -> Unit) {
    MapCard(LatLngPoint(center.latitude, center.longitude), dark, onMapReady = { point, _ ->
        val target = point as LatLngPoint
        onCameraMoved(target.latitude, target.longitude)
    })
}

/** Whether it is night at the position, re-checked every minute. */
@Composable
fun rememberNightMode(latitude: Double?, longitude: Double?): State<Boolean> = rememberNightState(latitude, longitude)
