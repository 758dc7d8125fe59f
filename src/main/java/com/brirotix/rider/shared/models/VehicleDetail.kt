/*
 * Holds a vehicle's details as one serializable record with snake_case fields, and offers a
 * factory that takes camelCase parameters and forwards them by name. The factory does not set
 * vehicle_id, so it keeps its default.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding can fill in any field the input leaves out, and image_url
 * becomes null when it is missing.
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

/** A [VehicleDetail] under the camelCase names the gRPC mapping uses. */
fun VehicleDetail(
    year: Int,
    make: String,
    model: String,
    color: String,
    licensePlate: String,
    licensePlateState: String,
    imageUrl: String?,
): VehicleDetail = VehicleDetail(
    make = make,
    model = model,
    year = year,
    color = color,
    license_plate = licensePlate,
    license_plate_state = licensePlateState,
    image_url = imageUrl,
)
