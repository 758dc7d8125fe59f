/*
 * Serializable ride-creation payload in which every field has a default, so an empty instance is
 * valid and ride_type falls back to "standard".
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateRideRequest(
    val user_id: String = "",
    val origin: Location? = null,
    val destination: Location? = null,
    val ride_type: String = "standard"
)
