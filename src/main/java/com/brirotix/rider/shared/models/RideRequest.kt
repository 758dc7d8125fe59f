package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys as written. Every field has a default, so a payload missing any
 * key still decodes.
 */
@Serializable
data class RideRequest(
    val ride_id: String? = null,
    val status: String = "",
    val origin: Location? = null,
    val destination: Location? = null,
    val ride_type: String = "standard",
    val driver: DriverDetail? = null,
    val vehicle: VehicleDetail? = null,
    val fare: FareBreakdown? = null,
    val created_at: String = "",
    val start_at: String? = null,
    val end_at: String? = null,
    val driver_location: DriverLocation? = null,
    val payment_method: String = "cash",
    val payment_account: String = "",
    val payment_account_name: String = "",
    val booked_by_name: String = ""
)
