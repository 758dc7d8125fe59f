package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Keys missing from the payload decode to an empty list and zero total.
 */
@Serializable
data class RideHistoryResponse(
    val ride_history: List<RideHistoryItem> = emptyList(),
    val total: Int = 0
)

/** A [RideHistoryResponse] under the names the ListRides mapping uses (rides is the history). */
fun RideHistoryResponse(total: Int, rides: List<RideHistoryItem>): RideHistoryResponse =
    RideHistoryResponse(ride_history = rides, total = total)
