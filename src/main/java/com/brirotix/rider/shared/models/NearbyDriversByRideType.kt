/*
 * Groups NearbyDriver entries under a ride_type string, and both fields default when absent.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class NearbyDriversByRideType(
    val ride_type: String = "",
    val drivers: List<NearbyDriver> = emptyList()
)
