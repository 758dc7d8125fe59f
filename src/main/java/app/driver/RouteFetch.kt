package app.driver

import app.ride.RiderApiClient
import app.ride.getRoute

/** One gRPC client for the map's route queries, so each query does not open a channel of its own. */
private val routeClient by lazy { RiderApiClient() }

/**
 * The road route from [from] to [to] through the backend's GetRoute, decoded from its polyline;
 * null when the call fails or the route has fewer than two points.
 */
suspend fun fetchRoute(from: LatLngPoint, to: LatLngPoint): List<LatLngPoint>? {
    val result = routeClient.getRoute(from.latitude, from.longitude, to.latitude, to.longitude) ?: return null
    val points = decodePolyline(result.polyline)
    return points.takeIf { it.size >= 2 }
}

/**
 * Decodes an encoded polyline (Google's algorithm at precision 5: each value a zigzag-encoded
 * delta in 5-bit chunks offset by 63); a truncated string ends at its last whole point.
 */
fun decodePolyline(encoded: String): List<LatLngPoint> {
    val points = ArrayList<LatLngPoint>()
    var index = 0
    var lat = 0
    var lng = 0
    while (index < encoded.length) {
        val deltas = IntArray(2)
        for (k in 0..1) {
            var result = 0
            var shift = 0
            var b: Int
            do {
                if (index >= encoded.length) return points
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            deltas[k] = if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        lat += deltas[0]
        lng += deltas[1]
        points.add(LatLngPoint(lat / 1e5, lng / 1e5))
    }
    return points
}
