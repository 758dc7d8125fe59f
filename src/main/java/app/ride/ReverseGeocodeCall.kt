/*
 * Resolves a latitude and longitude to an address string through the reverseGeocode call. Failures
 * are not caught and reach the caller.
 */
package app.ride

import rider.v1.RiderOuterClass.ReverseGeocodeRequest

/** Client-initiated reverse geocoding: lat/lng to address. */
suspend fun RiderApiClient.reverseGeocode(lat: Double, lng: Double): String {
    connect()
    val request = ReverseGeocodeRequest.newBuilder()
        .setLat(lat)
        .setLng(lng)
        .build()
    val response = stub!!.reverseGeocode(request)
    return response.address
}
