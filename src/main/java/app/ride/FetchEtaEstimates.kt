/*
 * Fetches pickup wait estimates for one location. It connects the client, sends lat and lng in a
 * GetEtaRequest and maps each entry it gets back to an EtaEstimate.
 */
package app.ride

import com.brirotix.rider.shared.models.EtaEstimate
import rider.v1.RiderOuterClass

class FetchEtaEstimates(private val client: RiderApiClient, private val lat: Double, private val lng: Double) {
    suspend operator fun invoke(): List<EtaEstimate> {
        client.connect()
        val request = RiderOuterClass.GetEtaRequest.newBuilder()
            .setLat(lat)
            .setLng(lng)
            .build()
        val response = client.stub!!.getEta(request)
        // Each entry keeps its rideType and etaSeconds, and an empty list from the server gives an
        // empty result.
        return response.etaEstimatesList.map {
            EtaEstimate(
                rideType = it.rideType,
                displayName = it.displayName,
                etaSeconds = it.etaSeconds,
                isValid = it.isValidEstimate
            )
        }
    }
}
