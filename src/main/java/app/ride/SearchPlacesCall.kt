package app.ride

import com.brirotix.rider.shared.models.SearchResult
import rider.v1.RiderOuterClass.SearchPlacesRequest

/**
 * Client-initiated place search: type a query string, get suggestions.
 *
 * The proximity point is only sent when both coordinates are non-zero.
 */
suspend fun RiderApiClient.searchPlaces(
    query: String,
    limit: Int,
    proximityLat: Double = 0.0,
    proximityLng: Double = 0.0,
): List<SearchResult> {
    connect()
    val builder = SearchPlacesRequest.newBuilder()
        .setQuery(query)
        .setLimit(limit)
    // Because 0.0 is the default meaning no proximity, a point with either coordinate exactly 0.0,
    // such as one on the equator, is not sent.
    if (proximityLat != 0.0 && proximityLng != 0.0) {
        builder.setProximityLat(proximityLat)
        builder.setProximityLng(proximityLng)
    }
    val request = builder.build()
    val response = stub!!.searchPlaces(request)
    // placeName becomes address and id is converted to a String.
    return response.resultsList.map { sr ->
        SearchResult(
            id = sr.id.toString(),
            name = sr.name,
            address = sr.placeName,
            latitude = sr.lat,
            longitude = sr.lng,
            source = sr.source,
        )
    }
}
