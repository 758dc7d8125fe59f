/*
 * Fetches drivers near one coordinate. It connects the client before calling getNearbyDrivers and
 * returns each driver only as a Location built from its lat and lng.
 */
package app.ride

import com.brirotix.rider.shared.models.Location
import rider.v1.RiderOuterClass

class FetchNearbyDrivers(private val client: RiderApiClient, private val lat: Double, private val lng: Double) {
    suspend operator fun invoke(): List<Location> {
        client.connect()
        val request = RiderOuterClass.GetNearbyDriversRequest.newBuilder()
            .setLat(lat)
            .setLng(lng)
            .build()
        val response = client.stub!!.getNearbyDrivers(request)
        return response.driversList.map {
            Location(it.lat, it.lng)
        }
    }
}
