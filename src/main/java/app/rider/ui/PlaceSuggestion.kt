package app.rider.ui

/**
 * A place offered while typing: its name, the region it lies in (may be empty) and its
 * coordinates when known.
 */
data class PlaceSuggestion(
    val name: String,
    val region: String,
    val latitude: Double?,
    val longitude: Double?,
)
