package app.ride

/** A driver or vehicle near the rider, as shown on the map with its ETA in minutes. */
data class NearbyDriverLocation(
    val id: String,
    val name: String,
    val rating: Double,
    val vehicle: String,
    val plate: String,
    val lat: Double,
    val lng: Double,
    val etaMinutes: Double,
)
