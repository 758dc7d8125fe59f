/*
 * Fetches one page of ride history through the listRides call and maps each ride into the shared
 * history model, keeping the server's total alongside the list.
 */
package app.ride

import com.brirotix.rider.shared.models.FareBreakdown
import com.brirotix.rider.shared.models.RideHistoryItem
import com.brirotix.rider.shared.models.RideHistoryResponse
import rider.v1.RiderOuterClass.ListRidesRequest

/** Client-initiated ride history query with pagination. */
suspend fun RiderApiClient.getRideHistory(limit: Int, riderId: String): RideHistoryResponse {
    // No exception is caught here, so a failure in connect, a null stub or the call itself reaches
    // the caller.
    connect()
    val builder = ListRidesRequest.newBuilder()
        .setLimit(limit)
    // An empty riderId leaves the field unset in the request.
    if (riderId.isNotEmpty()) builder.setRiderId(riderId)
    val request = builder.build()
    val response = stub!!.listRides(request)
    // Pickup and dropoff each fill two fields with the same value (pickup/origin,
    // dropoff/destination). Price is null when it is absent or when amountCents is 0 or less.
    return RideHistoryResponse(
        rides = response.ridesList.map { r ->
            RideHistoryItem(
                rideId = r.rideId,
                status = r.status,
                rideType = r.rideType,
                pickup = if (r.hasPickup()) r.pickup.toLocation() else null,
                dropoff = if (r.hasDropoff()) r.dropoff.toLocation() else null,
                origin = if (r.hasPickup()) r.pickup.toLocation() else null,
                destination = if (r.hasDropoff()) r.dropoff.toLocation() else null,
                driver = if (r.hasDriver()) r.driver.toDriverDetail() else null,
                price = if (r.hasPrice() && r.price.amountCents > 0) FareBreakdown(
                    amountCents = r.price.amountCents,
                    currency = r.price.currency,
                ) else null,
                requestedAt = r.requestedAt,
                startAt = r.startAt,
                endAt = r.endAt,
            )
        },
        total = response.total,
    )
}
