/*
 * Keeps the route, start and end states in step with a list of points, and skips route fetches
 * while the current route is still close enough. With zero or one point it clears both markers.
 * With two points it treats them as start and end, fetches a path, and falls back to the plain
 * pair. With more points it may keep the current route. Otherwise it takes more than three points
 * as they are, or stitches fetched segments for exactly three.
 */
package app.driver

import android.location.Location
import androidx.compose.runtime.MutableState
import app.geo.GeoMath
import app.ride.Coordinate

class RouteFilter(
    private val points: List<LatLngPoint>,
    private val route: MutableState<List<LatLngPoint>>,
    private val startPoint: MutableState<LatLngPoint?>,
    private val endPoint: MutableState<LatLngPoint?>,
) {
    /**
     * Location.distanceBetween writes the distance in metres into index 0, and callers read only
     * that element.
     */
    private fun distance(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): FloatArray {
        val results = FloatArray(1)
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results)
        return results
    }

    suspend fun run() {
        if (points.size <= 1) {
            route.value = points
            startPoint.value = null
            endPoint.value = null
            return
        }

        if (points.size != 2) {
            val curRoute = route.value
            // The current route is kept when the last point lies within 100 m of its end and both
            // the first and middle points are near it.
            if (curRoute.size > 2 && points.size >= 2) {
                val lastPoint = points.last()
                val lastRoutePoint = curRoute.last()
                val lagDist = distance(lastPoint.latitude, lastPoint.longitude, lastRoutePoint.latitude, lastRoutePoint.longitude)[0]
                if (!(lagDist > 100f)) {
                    val firstOnRoute = isNearRoute(points.first(), curRoute)
                    val midOnRoute = isNearRoute(points[points.size / 2], curRoute)
                    if (firstOnRoute && midOnRoute) return
                }
            }
            // More than three points become the route with no fetching. For example, five points
            // give the route, with the first and last as markers.
            if (points.size > 3) {
                route.value = points
                startPoint.value = points.first()
                endPoint.value = points.last()
                return
            }
            val accumulated = mutableListOf<LatLngPoint>()
            for (i in 0 until points.size - 1) {
                val segment = fetchRoute(points[i], points[i + 1])
                if (segment != null) {
                    // From the second segment on, the first element of each fetched segment is
                    // dropped. A failed fetch adds only its end point, or both ends for the first
                    // segment.
                    accumulated.addAll(if (i > 0) segment.drop(1) else segment)
                } else {
                    if (i > 0) accumulated.add(points[i + 1]) else {
                        accumulated.add(points[i])
                        accumulated.add(points[i + 1])
                    }
                }
            }
            val fallbackResult = accumulated.ifEmpty { points }
            // A stitched result of two or fewer points is used only when the current route is also
            // that short, and then the raw points replace it.
            if (fallbackResult.size > 2) {
                route.value = fallbackResult
            } else if (route.value.size <= 2) {
                route.value = points
            }
            return
        }

        val start = points[0]
        val end = points[1]
        if (start.latitude == 0.0 || start.longitude == 0.0 || end.latitude == 0.0 || end.longitude == 0.0) return
        val currentRoute = route.value
        // The end counts as moved when it lies more than 200 m from the current route's last
        // point. A move resets the route to the raw pair.
        val endMoved = currentRoute.size >= 2 && kotlin.run {
            val switchDist = distance(end.latitude, end.longitude, currentRoute.last().latitude, currentRoute.last().longitude)[0]
            switchDist > 200f
        }
        if (currentRoute.size < 2 || endMoved) route.value = points
        val start0 = startPoint.value
        val end0 = endPoint.value
        if (start0 != null && end0 != null) {
            val distStart = distance(start0.latitude, start0.longitude, start.latitude, start.longitude)[0]
            val distEnd = distance(end0.latitude, end0.longitude, end.latitude, end.longitude)[0]
            val startOnRoute = route.value.size > 2 && isNearRoute(start, route.value)
            // No refetch happens when the end moved less than 100 m and the start either moved
            // less than 100 m or lies near a route of more than two points.
            if (distEnd < 100f && (distStart < 100f || startOnRoute)) return
        }
        val routePath = fetchRoute(start, end)
        if (routePath != null && routePath.size >= 2) {
            route.value = routePath
            startPoint.value = start
            endPoint.value = end
            return
        }
        val straightDist = GeoMath.distance(
            Coordinate(start.latitude, start.longitude),
            Coordinate(end.latitude, end.longitude)
        )
        // If the fetch fails, the straight pair is drawn only when the current route has at most
        // two points and the straight distance does not exceed 500_000.
        val tooFar = straightDist > 500_000.0
        if (route.value.size <= 2 && !tooFar) {
            route.value = points
        }
    }
}
