package com.brirotix.rider.shared.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys take these defaults, so a missing seats count reads as 4.
 */
@Serializable
data class RideType(
    @SerialName("ride_type")
    val id: String = "",
    val display_name: String = "",
    val description: String = "",
    @SerialName("seats")
    val capacity: Int = 4,
    val image_url: String? = null,
    @SerialName("pricing_details")
    val pricing: PricingDetails? = null
) {
    /** [display_name] under the name the ride summary reads. */
    val displayName: String get() = display_name
}

/** A [RideType] under the names the gRPC mapping uses: name is the display name, seats the capacity. */
fun RideType(seats: Int, id: String, name: String, description: String): RideType =
    RideType(id = id, display_name = name, description = description, capacity = seats)
