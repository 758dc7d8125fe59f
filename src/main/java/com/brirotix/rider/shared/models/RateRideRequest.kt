/*
 * Serializable payload with a ride rating and optional feedback, which is null when absent.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class RateRideRequest(val rating: Int, val feedback: String? = null)
