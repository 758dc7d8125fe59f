package app.geo

import app.ride.LatLng2
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Distances on the Earth's surface. */
object GeoMath {
    private const val EARTH_RADIUS_METRES = 6_371_000.0

    /** Great-circle (haversine) distance between two positions, in metres. */
    fun distance(a: LatLng2, b: LatLng2): Double {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS_METRES * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }
}
