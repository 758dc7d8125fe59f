package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty strings or zero; only image_url may be null.
 */
@Serializable
data class VehicleDetail(
    val vehicle_id: String = "",
    val make: String = "",
    val model: String = "",
    val year: Int = 0,
    val color: String = "",
    val license_plate: String = "",
    val license_plate_state: String = "",
    val image_url: String? = null,
)
