/*
 * Advances the driver marker one frame along the path in driverPath. It turns elapsed time into a
 * distance along the polyline, interpolates within the segment it reaches, smooths the bearing and
 * pushes a one-point GeoJSON feature to the state and the map source. The caller owns pose and the
 * Ref holders, and they persist across frames, so the bearing filter and the change check see the
 * previous frame's values. When follow mode is on and the user is not touching the map, the camera
 * is eased part of the way toward the follow position.
 */
package app.driver

import androidx.compose.runtime.MutableState
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.android.utils.MathUtils
import org.maplibre.geojson.Point
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * One animation step. Progress comes from the wall clock against driverPath.startedAt, and
 * frameTime is ignored.
 */
class DriverPoseAnimator(
    private val driverPath: DriverPath,
    private val finished: Ref.BooleanRef,
    private val pose: DoubleArray,
    private val bearingRef: Ref.DoubleRef,
    private val lastLatRef: Ref.DoubleRef,
    private val lastLngRef: Ref.DoubleRef,
    private val lastBearingRef: Ref.DoubleRef,
    private val followCamera: Boolean,
    private val map: MapLibreMap,
    private val geoJsonState: MutableState<String>,
    private val styleState: MutableState<Style?>,
    private val userInteractingState: MutableState<Boolean>,
    private val topPadding: Double,
    private val bottomPadding: Double,
    private val zoomState: MutableState<Double>
) : (Long) -> Unit {

    override fun invoke(frameTime: Long) {
        @Suppress("UNCHECKED_CAST")
        val points = driverPath.points as List<LatLngPoint>
        // An empty path leaves nothing to animate, so finished is set and the tracking loop idles
        // until the version changes.
        if (points.isEmpty()) {
            finished.element = true
            return
        }

        val elapsed = (System.currentTimeMillis() - driverPath.startedAt).coerceAtLeast(0L)
        // A zero or negative duration jumps straight to the end. Example: with duration 2000 ms
        // and 500 ms elapsed, linearT is 0.25.
        val linearT = if (driverPath.duration <= 0) {
            1.0
        } else {
            (elapsed.toDouble() / driverPath.duration).coerceIn(0.0, 1.0)
        }

        // Mark finished
        if (linearT >= 1.0) finished.element = true

        var lat: Double
        var lng: Double
        var segBearing: Double

        // A single point, or a path shorter than 0.1 m, puts the marker on the last point instead
        // of dividing by a near-zero length.
        if (points.size == 1 || driverPath.totalLength < 0.1) {
            lat = points.last().latitude
            lng = points.last().longitude
            segBearing = driverPath.bearings.firstOrNull() ?: pose[2]
        } else {
            val target = linearT * driverPath.totalLength
            val cum = driverPath.cumulativeDistances
            var segIdx = 0
            // Finds the last segment whose start distance is at or below target. The scan stops at
            // cum.size - 2, so segIdx + 1 stays a valid index. Example: cum [0, 10, 30] and target
            // 15 give segIdx 1.
            while (segIdx < cum.size - 2) {
                val nextIdx = segIdx + 1
                if (cum[nextIdx] <= target) {
                    segIdx = nextIdx
                } else {
                    break
                }
            }

            val startPt = points[segIdx]
            val endPt = points[minOf(segIdx + 1, points.size - 1)]
            val segStart = cum[segIdx]
            val rawSegEnd = cum[minOf(segIdx + 1, cum.size - 1)]
            // Guards against zero-length segments from duplicate points. In the example above,
            // segT = (15 - 10) / 20 = 0.25.
            val segLen = maxOf(rawSegEnd - segStart, 1e-6)
            val segT = ((target - segStart) / segLen).coerceIn(0.0, 1.0)

            lat = startPt.latitude + (endPt.latitude - startPt.latitude) * segT
            lng = startPt.longitude + (endPt.longitude - startPt.longitude) * segT
            segBearing = driverPath.bearings
                .getOrElse(segIdx) { pose[2] }
        }

        // Low-pass filter on bearing
        if (!bearingRef.element.isNaN()) {
            val prevB = bearingRef.element
            // Takes the shortest signed turn in -180..180, then moves 12% of it and wraps the
            // result to 0..360. Example: prev 350 and target 10 give diff 20, so the bearing
            // becomes 352.4.
            val diff = ((segBearing - prevB + 540) % 360) - 180
            segBearing = prevB + diff * 0.12
            segBearing = ((segBearing % 360) + 360) % 360
        }
        bearingRef.element = segBearing
        pose[0] = lat; pose[1] = lng; pose[2] = segBearing

        // Skip update if nothing moved or turned
        val latDiff = if (lastLatRef.element.isNaN()) 999.0
        else abs(lat - lastLatRef.element)
        val lngDiff = abs(lng - lastLngRef.element)
        val bearingDiff = if (lastBearingRef.element.isNaN()) 999.0
        else abs(((bearingRef.element - lastBearingRef.element + 540) % 360) - 180)

        // The comparisons are negated, so NaN differences count as no change. On the first frame
        // latDiff is 999, so a NaN lngDiff cannot block that update.
        if (!(latDiff > 1e-6) && !(lngDiff > 1e-6) && !(bearingDiff > 0.3)) {
            return
        }

        // The last values are recorded only when an update is emitted, so small drifts add up
        // until they cross the thresholds.
        lastLatRef.element = lat
        lastLngRef.element = lng
        lastBearingRef.element = bearingRef.element

        val feature = Feature.fromGeometry(Point.fromLngLat(lng, lat))
        feature.addNumberProperty("bearing", bearingRef.element)
        val json = FeatureCollection
            .fromFeatures(listOf(feature)).toJson()
        // The state keeps the latest JSON even with no style loaded. The live source is updated
        // only when a style exists and driver-src is a GeoJsonSource.
        geoJsonState.value = json
        styleState.value?.getSource("driver-src")?.let {
            (it as? GeoJsonSource)?.setGeoJson(json)
        }

        if (!followCamera || userInteractingState.value) return
        if (lat == 0.0 && lng == 0.0) return
        val update = followCameraPosition(
            topPadding, bottomPadding,
            zoomState, map, lat, lng
        ) ?: return
        val currentCamera = map.cameraPosition
        val currentTarget = currentCamera.target ?: return
        val updateTarget = update.target ?: return
        val latitudeDiff = updateTarget.latitude - currentTarget.latitude
        val longitudeDiff = updateTarget.longitude - currentTarget.longitude
        val zoomDiff = update.zoom - currentCamera.zoom
        if (!(abs(latitudeDiff) > 1e-6) &&
            !(abs(longitudeDiff) > 1e-6) &&
            !(abs(zoomDiff) > 0.002)
        ) {
            return
        }
        // Move the camera a tenth of the way towards the target each frame
        val nextTarget = LatLng(
            currentTarget.latitude + latitudeDiff * 0.1,
            currentTarget.longitude + longitudeDiff * 0.1
        )
        val nextZoom = currentCamera.zoom + zoomDiff * 0.1
        // Uses the padding from the computed update, or else 24 on the left and right with the
        // given top and bottom.
        val nextPadding = update.padding?.let {
            doubleArrayOf(it[0], it[1], it[2], it[3])
        } ?: doubleArrayOf(
            24.0,
            topPadding, 24.0, bottomPadding
        )
        val nextUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                nextTarget,
                nextZoom,
                MathUtils
                    .clamp(0.0, 0.0, 60.0),
                -1.0, nextPadding
            )
        )
        // moveCamera applies at once, and the easing comes from repeating the 10% step each frame.
        // Example: a 100 m offset shrinks to 90 m, then 81 m.
        map.moveCamera(nextUpdate)
    }
}
