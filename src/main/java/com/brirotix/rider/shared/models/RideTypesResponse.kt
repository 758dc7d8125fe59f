/*
 * Holds a decoded list of ride types, empty when the field is absent.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class RideTypesResponse(
    val ride_types: List<RideType> = emptyList()
)
