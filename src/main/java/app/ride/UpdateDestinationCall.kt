/*
 * Sends a ride's new destination coordinates and optional address, then converts the destination
 * the server returns into the shared Location model through RideMapper.toLocation.
 */
package app.ride

import com.brirotix.rider.shared.models.Location
import rider.v1.RiderOuterClass.UpdateDestinationRequest

/** UpdateDestination RPC — returns the resolved destination. */
suspend fun updateDestinationCall(
    client: RiderApiClient,
    rideId: String,
    lat: Double,
    lng: Double,
    address: String?,
): Location {
    client.connect()
    // The address is set only when it is non-null, because proto setters reject null.
    val request = UpdateDestinationRequest.newBuilder()
        .setRideId(rideId)
        .setLat(lat)
        .setLng(lng)
        .apply { if (address != null) setAddress(address) }
        .build()
    return RideMapper.toLocation(client.stub!!.updateDestination(request).destination)
}
