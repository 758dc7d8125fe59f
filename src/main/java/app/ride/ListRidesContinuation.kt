package app.ride

import com.brirotix.rider.shared.models.FareBreakdown
import com.brirotix.rider.shared.models.RideHistoryItem
import com.brirotix.rider.shared.models.RideHistoryResponse
import rider.v1.RiderOuterClass.ListRidesRequest

/** Client-initiated ride history query with pagination. */
suspend fun RiderApiClient.getRideHistory(limit: Int, riderId: String): RideHistoryResponse {
    connect()
    val builder = ListRidesRequest.newBuilder()
        .setLimit(limit)
    // An empty riderId leaves the field unset.
    if (riderId.isNotEmpty()) builder.setRiderId(riderId)
    val request = builder.build()
    // Exceptions from connect() or the call are not caught here and reach the caller.
    val response = stub!!.listRides(request)
    // origin and destination repeat pickup and dropoff; each is null when unset. A price of zero
    // or fewer cents is mapped to null, like an absent price.
    return RideHistoryResponse(
        ride_history = response.ridesList.map { r ->
            RideHistoryItem(
                ride_id = r.rideId,
                status = r.status,
                ride_type = r.rideType,
                pickup = if (r.hasPickup()) r.pickup.toLocation() else null,
                dropoff = if (r.hasDropoff()) r.dropoff.toLocation() else null,
                origin = if (r.hasPickup()) r.pickup.toLocation() else null,
                destination = if (r.hasDropoff()) r.dropoff.toLocation() else null,
                driver = if (r.hasDriver()) r.driver.toDriverDetail() else null,
                fare = if (r.hasPrice() && r.price.amountCents > 0) FareBreakdown(
                    total_cents = r.price.amountCents,
                    currency = r.price.currency,
                ) else null,
                created_at = r.requestedAt,
                start_at = r.startAt,
                end_at = r.endAt,
            )
        },
        total = response.total,
    )
}
