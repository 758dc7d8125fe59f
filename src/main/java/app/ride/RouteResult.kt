package app.ride

/** Route result: encoded polyline, distance and duration. */
data class RouteResult(
    val polyline: String,
    val distanceMeters: Double,
    val durationSeconds: Double,
)
