package app.driver

import android.location.Location
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Where a position falls on a route: the nearest point of the nearest segment, that segment's
 * bearing and start index, how far the position is from it and how far along the route it lies
 * (metres).
 */
class RouteSnap(
    val latitude: Double,
    val longitude: Double,
    val bearing: Double,
    val distanceToRoute: Double,
    val distanceAlongRoute: Double,
    val segmentIndex: Int,
)

/** Metres between two positions, as Location.distanceBetween gives them. */
private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val result = FloatArray(1)
    Location.distanceBetween(lat1, lng1, lat2, lng2, result)
    return result[0].toDouble()
}

/** Initial great-circle bearing from the first position to the second, in degrees 0 to 360. */
fun computeBearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val phi1 = Math.toRadians(lat1)
    val phi2 = Math.toRadians(lat2)
    val dLambda = Math.toRadians(lng2 - lng1)
    val y = sin(dLambda) * cos(phi2)
    val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(dLambda)
    return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
}

/**
 * Snaps a position to the nearest segment of [route]; null for a route of fewer than two points.
 * Each segment is projected in a local flat frame around the position, which is exact enough at
 * street scale.
 */
fun nearestRouteSegment(lat: Double, lng: Double, route: List<LatLngPoint>): RouteSnap? {
    if (route.size < 2) return null
    val metresPerDegLat = 111_320.0
    val metresPerDegLng = 111_320.0 * cos(Math.toRadians(lat))
    var best: RouteSnap? = null
    var along = 0.0
    for (i in 0 until route.size - 1) {
        val a = route[i]
        val b = route[i + 1]
        val ax = (a.longitude - lng) * metresPerDegLng
        val ay = (a.latitude - lat) * metresPerDegLat
        val dx = (b.longitude - a.longitude) * metresPerDegLng
        val dy = (b.latitude - a.latitude) * metresPerDegLat
        val lengthSq = dx * dx + dy * dy
        // The fraction of the segment at the foot of the perpendicular from the position (the
        // origin of the frame), kept on the segment.
        val t = if (lengthSq == 0.0) 0.0 else (-(ax * dx + ay * dy) / lengthSq).coerceIn(0.0, 1.0)
        val snapLat = a.latitude + (b.latitude - a.latitude) * t
        val snapLng = a.longitude + (b.longitude - a.longitude) * t
        val segmentLength = metres(a.latitude, a.longitude, b.latitude, b.longitude)
        val distance = metres(lat, lng, snapLat, snapLng)
        if (best == null || distance < best.distanceToRoute) {
            best = RouteSnap(snapLat, snapLng, computeBearing(a.latitude, a.longitude, b.latitude, b.longitude),
                distance, along + segmentLength * t, i)
        }
        along += segmentLength
    }
    return best
}

/** True when [point] lies within 100 m of [route], the distance RouteFilter's other checks use. */
fun isNearRoute(point: LatLngPoint, route: List<LatLngPoint>): Boolean {
    val snap = nearestRouteSegment(point.latitude, point.longitude, route) ?: return false
    return snap.distanceToRoute <= 100.0
}
