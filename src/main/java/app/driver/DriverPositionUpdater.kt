/*
 * Handles each location fix by clearing the marker, ignoring a stationary fix, placing the marker
 * instantly or building an animated path. It chooses a target bearing and sets the animation
 * length from the smoothed gap between fixes. When both the current pose and the fix lie within 80
 * m of the route, it follows route vertices instead of a straight line. Results go into the
 * driverPath fields, and version is bumped last, which is how the tracking loop notices new work.
 */
package app.driver

import androidx.compose.runtime.MutableState
import android.location.Location
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

/**
 * Turns a new fix into either an instant marker placement or an animated path published through
 * driverPath. pose holds [lat, lng, bearing] and is shared with the animator.
 */
fun updateDriverPosition(
    location: LatLngPoint?,
    pose: DoubleArray,
    heading: Double,
    driverPath: DriverPath,
    geoJsonState: MutableState<String>,
    styleState: MutableState<Style?>,
    locationState: MutableState<LatLngPoint?>,
    routeList: MutableState<List<LatLngPoint>>,
    lastFixTimeState: MutableState<Long>,
    smoothedDurationState: MutableState<Double>
) {
    // With no fix, the marker and path are cleared. Bumping version makes the tracking loop pick
    // up the empty path and stop.
    val loc = location ?: run {
        geoJsonState.value = """{"type":"FeatureCollection","features":[]}"""
        driverPath.points = emptyList<LatLngPoint>()
        driverPath.version += 1L
        styleState.value?.getSource("driver-src")?.let {
            (it as? GeoJsonSource)?.setGeoJson("""{"type":"FeatureCollection","features":[]}""")
        }
        return
    }
    // A fix at exactly 0,0 is dropped without touching any state.
    if (loc.latitude == 0.0 && loc.longitude == 0.0) return

    val prevLoc = locationState.value
    val now = System.currentTimeMillis()
    val distMoved = FloatArray(1)
    if (prevLoc != null) {
        Location.distanceBetween(
            prevLoc.latitude, prevLoc.longitude,
            loc.latitude, loc.longitude, distMoved
        )
    }
    // distMoved stays 0 without a previous fix, hence the explicit null check. Moving less than 2
    // m counts as stationary.
    val isStationary = prevLoc != null && distMoved[0] < 2f

    var targetBearing = (pose[2] % 360 + 360) % 360
    val snapped = nearestRouteSegment(loc.latitude, loc.longitude, routeList.value)
    // The bearing is chosen in this order: the route segment when snapped within 80 m, then a
    // positive heading while moving, then the bearing between the two fixes, and otherwise the
    // current pose bearing.
    targetBearing = when {
        snapped != null && snapped.distanceToRoute <= 80.0 -> snapped.bearing
        heading > 0 &&
            !isStationary -> (heading % 360 + 360) % 360
        prevLoc != null && distMoved[0] >= 2f ->
            computeBearing(
                prevLoc.latitude,
                prevLoc.longitude, loc.latitude, loc.longitude
            )
        else -> targetBearing
    }

    val timeSinceLastFix = now - lastFixTimeState.value
    val duration: Long
    // Animation needs a previous fix and a last fix time no more than 8 s old. Otherwise the
    // marker jumps.
    val canAnimate = prevLoc != null && lastFixTimeState.value != 0L && timeSinceLastFix <= 8000L

    // A stationary fix only refreshes the stored location and time. It leaves the running path and
    // version alone.
    if (canAnimate && isStationary) {
        locationState.value = loc
        lastFixTimeState.value = now
        return
    }

    // Example: fixes 1000 ms apart after a smoothed value of 2000 give 2000*0.7 + 1000*0.3 = 1700.
    // The duration is then 1700*1.35 = 2295 ms, which lies within 800..4500.
    val rawDuration = timeSinceLastFix.coerceIn(400L, 4000L).toDouble()
    smoothedDurationState.value = if (smoothedDurationState.value == 0.0 || !canAnimate) {
        rawDuration
    } else {
        smoothedDurationState.value * 0.7 + rawDuration * 0.3
    }
    duration = if (canAnimate) {
        (smoothedDurationState.value * 1.35).toLong().coerceIn(800L, 4500L)
    } else {
        0L
    }

    locationState.value = loc
    lastFixTimeState.value = now

    // In the jump case, pose is written directly, an empty path is published so the animator
    // finishes, and the marker is drawn at the snapped or raw position.
    if (!canAnimate) {
        val sLat = if (snapped != null && snapped.distanceToRoute <= 80.0) snapped.latitude else loc.latitude
        val sLng = if (snapped != null && snapped.distanceToRoute <= 80.0) snapped.longitude else loc.longitude
        pose[0] = sLat; pose[1] = sLng; pose[2] = targetBearing
        driverPath.points = emptyList<LatLngPoint>()
        driverPath.version += 1L
        val feature = Feature.fromGeometry(Point.fromLngLat(sLng, sLat))
        feature.addNumberProperty("bearing", targetBearing)
        val json = FeatureCollection
            .fromFeatures(listOf(feature)).toJson()
        geoJsonState.value = json
        styleState.value?.getSource("driver-src")?.let {
            (it as? GeoJsonSource)?.setGeoJson(json)
        }
        return
    }

    // Starts from the current animated pose, so the new path continues from where the marker is. A
    // NaN pose falls back to the fix.
    val fromLat = if (pose[0].isNaN()) loc.latitude else pose[0]
    val fromLng = if (pose[1].isNaN()) loc.longitude else pose[1]
    val toLat = loc.latitude
    val toLng = loc.longitude

    val route = routeList.value
    val dist = FloatArray(1)
    val points = mutableListOf<LatLngPoint>()
    val bearings = mutableListOf<Double>()

    val fromSnap = nearestRouteSegment(fromLat, fromLng, route)
    val toSnap = nearestRouteSegment(toLat, toLng, route)
    if (fromSnap != null && toSnap != null &&
        fromSnap.distanceToRoute <= 80.0 && toSnap.distanceToRoute <= 80.0
    ) {
        // If the new snap is not more than 0.5 m further along the route, the path is the single
        // from-point, so the marker never runs backward along the route.
        if (toSnap.distanceAlongRoute <= fromSnap.distanceAlongRoute + 0.5) {
            points.add(LatLngPoint(fromSnap.latitude, fromSnap.longitude))
            bearings.add(fromSnap.bearing)
        } else {
            // Follow the route vertices between the two snapped positions
            points.add(LatLngPoint(fromSnap.latitude, fromSnap.longitude))
            // Adds route[fromSnap.segmentIndex + 1] through route[toSnap.segmentIndex], skipping
            // points within 0.3 m of the previous one. Each added point gets the bearing of the
            // leg leading into it.
            for (i in fromSnap.segmentIndex + 1..toSnap.segmentIndex) {
                val prev = points.last()
                val next = route[i]
                Location.distanceBetween(
                    prev.latitude, prev.longitude,
                    next.latitude, next.longitude, dist
                )
                if (dist[0] > 0.3f) {
                    bearings.add(computeBearing(prev.latitude, prev.longitude, next.latitude, next.longitude))
                    points.add(next)
                }
            }
            val lastLL = points.last()
            val finalLL = LatLngPoint(toSnap.latitude, toSnap.longitude)
            Location.distanceBetween(
                lastLL.latitude, lastLL.longitude,
                finalLL.latitude, finalLL.longitude, dist
            )
            if (dist[0] > 0.3f) {
                bearings.add(computeBearing(lastLL.latitude, lastLL.longitude, finalLL.latitude, finalLL.longitude))
                points.add(finalLL)
            } else if (bearings.isEmpty()) {
                bearings.add(toSnap.bearing)
            }
        }
    } else {
        points.add(LatLngPoint(fromLat, fromLng))
        Location.distanceBetween(
            fromLat,
            fromLng, toLat, toLng, dist
        )
        // Off the route, the path is a straight leg from pose to fix, or a single point when they
        // are less than 2 m apart.
        if (dist[0] >= 2f) {
            points.add(LatLngPoint(toLat, toLng))
            bearings.add(computeBearing(fromLat, fromLng, toLat, toLng))
        } else {
            bearings.add(targetBearing)
        }
    }

    // cumDist[i] holds the metres from points[0] to points[i], with cumDist[0] = 0. The animator
    // searches it to find the segment for a target distance.
    val cumDist = DoubleArray(points.size)
    for (i in 1 until points.size) {
        Location.distanceBetween(
            points[i - 1].latitude, points[i - 1].longitude,
            points[i].latitude, points[i].longitude, dist
        )
        cumDist[i] = cumDist[i - 1] + dist[0]
    }

    // Pads bearings to one per segment, with at least one entry, so the animator can index them by
    // segment.
    while (bearings.size < points.size - 1) {
        bearings.add(bearings.lastOrNull() ?: targetBearing)
    }
    if (bearings.isEmpty()) bearings.add(targetBearing)

    // Publish the new path, then bump the version
    driverPath.points = points
    driverPath.cumulativeDistances = cumDist
    driverPath.totalLength = cumDist.last()
    driverPath.bearings = bearings.toDoubleArray()
    driverPath.startedAt = now
    // duration carries the animation duration in ms and startedAt its start.
    driverPath.duration = duration
    // Version is incremented after every field is set. The tracking loop clears finished when it
    // sees the change.
    driverPath.version += 1L
}
