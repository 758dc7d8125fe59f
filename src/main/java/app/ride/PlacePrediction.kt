package app.ride

/** A place suggested by SearchPlaces; latitude and longitude are null when the server sent none. */
data class PlacePrediction(
    val placeId: String,
    val description: String,
    val mainText: String,
    val secondaryText: String,
    val latitude: Double?,
    val longitude: Double?,
)
