/*
 * Runs the per-frame driver animation while the coroutine is active. Each frame it passes a
 * DriverPoseAnimator to withFrameNanos, and once a path has finished it polls every 50 ms until
 * driverPath.version changes. The filter and change-tracking refs are created once here, so they
 * persist across frames and paths.
 */
package app.driver

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

suspend fun CoroutineScope.runDriverTracking(
    driverPath: DriverPath,
    mapState: MutableState<MapLibreMap?>,
    pose: DoubleArray,
    followCamera: Boolean,
    geoJsonState: MutableState<String>,
    styleState: MutableState<Style?>,
    userInteractingState: MutableState<Boolean>,
    topPadding: Double,
    bottomPadding: Double,
    zoomState: MutableState<Double>
) {
    // Without a map the function returns at once and no tracking runs.
    val map = mapState.value ?: return
    val finished = Ref.BooleanRef()
    // NaN marks no previous value, so the animator skips bearing smoothing and forces its first
    // update.
    val bearingRef = Ref.DoubleRef().apply { element = Double.NaN }
    val lastLatRef = Ref.DoubleRef().apply { element = Double.NaN }
    val lastLngRef = Ref.DoubleRef().apply { element = Double.NaN }
    val lastBearingRef = Ref.DoubleRef().apply { element = Double.NaN }
    // This value is compared with driverPath.version on each pass. A difference clears finished,
    // so a newly published path starts animating.
    var lastRouteVersion = -1L

    while (isActive) {
        // Check if a new route arrived
        if (driverPath.version != lastRouteVersion) {
            lastRouteVersion = driverPath.version
            finished.element = false
        }
        if (finished.element) {
            delay(50L)
            continue
        }
        // A new animator is built each frame but shares the same refs and pose, so smoothing and
        // change detection carry over.
        withFrameNanos(
            DriverPoseAnimator(
                driverPath = driverPath,
                finished = finished,
                pose = pose,
                bearingRef = bearingRef,
                lastLatRef = lastLatRef,
                lastLngRef = lastLngRef,
                lastBearingRef = lastBearingRef,
                followCamera = followCamera,
                map = map,
                geoJsonState = geoJsonState,
                styleState = styleState,
                userInteractingState = userInteractingState,
                topPadding = topPadding,
                bottomPadding = bottomPadding,
                zoomState = zoomState
            )
        )
    }
}
