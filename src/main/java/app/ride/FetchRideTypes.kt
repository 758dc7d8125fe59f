/*
 * Fetches the ride types offered at one coordinate. It connects the client, sends a
 * GetRideTypesRequest and maps each result to a shared RideType.
 */
package app.ride

import com.brirotix.rider.shared.models.RideType
import rider.v1.RiderOuterClass

class FetchRideTypes(private val client: RiderApiClient, private val lat: Double, private val lng: Double) {
    suspend operator fun invoke(): List<RideType> {
        client.connect()
        val request = RiderOuterClass.GetRideTypesRequest.newBuilder()
            .setLat(lat)
            .setLng(lng)
            .build()
        val response = client.stub!!.getRideTypes(request)
        // Two fields are renamed in the mapping: displayName becomes name and capacity becomes
        // seats.
        return response.rideTypesList.map {
            RideType(
                id = it.id,
                name = it.displayName,
                description = it.description,
                seats = it.capacity
            )
        }
    }
}
