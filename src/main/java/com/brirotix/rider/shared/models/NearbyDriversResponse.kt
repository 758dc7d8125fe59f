/*
 * Wraps the per-ride-type driver groups, and the list is empty when nearby_drivers is missing.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class NearbyDriversResponse(
    val nearby_drivers: List<NearbyDriversByRideType> = emptyList()
)
