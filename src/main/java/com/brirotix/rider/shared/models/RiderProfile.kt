package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding succeeds with missing keys; rating stays text.
 */
@Serializable
data class RiderProfile(
    val user_id: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone_number: String = "",
    val email: String = "",
    val rating: String = "5.0",
    val image_url: String? = null,
    val currency: String = "USD"
)
