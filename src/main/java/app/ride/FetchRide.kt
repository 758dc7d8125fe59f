/*
 * Loads one ride by its id. It connects the client, sends a GetRideRequest and hands the ride it
 * gets back to RideMapper.toRideRequest for conversion.
 */
package app.ride

import com.brirotix.rider.shared.models.RideRequest
import rider.v1.RiderOuterClass

class FetchRide(private val client: RiderApiClient, private val rideId: String) {
    suspend operator fun invoke(): RideRequest {
        client.connect()
        val request = RiderOuterClass.GetRideRequest.newBuilder()
            .setRideId(rideId)
            .build()
        val response = client.stub!!.getRide(request)
        val ride = response.ride
        return RideMapper.toRideRequest(ride)
    }
}
