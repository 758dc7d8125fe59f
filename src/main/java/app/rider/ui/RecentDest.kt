package app.rider.ui

/**
 * A recently used destination with optional coordinates.
 */
internal data class RecentDest(
    val name: String,
    val address: String,
    val lat: Double?,
    val lng: Double?,
)
