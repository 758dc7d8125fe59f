/*
 * Fetches price estimates for a trip between two coordinates and turns each one into a shared
 * CostEstimate. Each call connects the client, builds a GetCostRequest from the four constructor
 * coordinates, calls getCost and maps the estimates in the order returned.
 */
package app.ride

import com.brirotix.rider.shared.models.CostEstimate
import rider.v1.RiderOuterClass

class FetchCostEstimates(
    private val client: RiderApiClient,
    private val startLat: Double,
    private val startLng: Double,
    private val endLat: Double,
    private val endLng: Double
) {
    suspend operator fun invoke(): List<CostEstimate> {
        client.connect()
        val request = RiderOuterClass.GetCostRequest.newBuilder()
            .setStartLat(startLat)
            .setStartLng(startLng)
            .setEndLat(endLat)
            .setEndLng(endLng)
            .build()
        // The stub is read only after connect() has run; if it is still null here, !! throws
        // NullPointerException.
        val response = client.stub!!.getCost(request)
        // Names change along the way, so estimatedCostCentsMin becomes costCentsMin and
        // isValidEstimate becomes isValid; an empty response list gives an empty result.
        return response.costEstimatesList.map {
            CostEstimate(
                rideType = it.rideType,
                displayName = it.displayName,
                currency = it.currency,
                costCentsMin = it.estimatedCostCentsMin,
                costCentsMax = it.estimatedCostCentsMax,
                distanceMiles = it.estimatedDistanceMiles,
                durationSeconds = it.estimatedDurationSeconds,
                isValid = it.isValidEstimate
            )
        }
    }
}
