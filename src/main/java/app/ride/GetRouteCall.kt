package app.ride

import rider.v1.RiderOuterClass.GetRouteRequest

/**
 * Client-initiated route query.
 *
 * Calls the GetRoute RPC and returns null if the call fails.
 * The route response includes:
 *   - polyline: encoded polyline string for the route
 *   - distance_meters: total route distance
 *   - duration_seconds: estimated travel time
 */
suspend fun RiderApiClient.getRoute(
    startLat: Double, startLng: Double,
    endLat: Double, endLng: Double,
): RouteResult? {
    // Any exception but a cancellation, from connect(), a null stub or the call itself, is caught
    // and becomes null, so callers see failure only as a null result.
    return try {
        connect()
        val request = GetRouteRequest.newBuilder()
            .setStartLat(startLat)
            .setStartLng(startLng)
            .setEndLat(endLat)
            .setEndLng(endLng)
            .build()
        val response = stub!!.getRoute(request)
        // Logs only the first 40 polyline characters plus the full length, keeping the log line
        // short.
        android.util.Log.d(
            "RiderGrpcClient",
            "getRoute response: polyline=${response.polyline.take(40)}..., " +
                "polylineLen=${response.polyline.length}, " +
                "dist=${response.distanceMeters}m, dur=${response.durationSeconds}s",
        )
        RouteResult(
            polyline = response.polyline,
            distanceMeters = response.distanceMeters,
            durationSeconds = response.durationSeconds,
        )
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        android.util.Log.w("RiderGrpcClient", "getRoute failed: ${e.message}")
        null
    }
}
