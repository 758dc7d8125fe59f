/*
 * Serializable login payload pairing a phone number with a password.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val phone_number: String,
    val password: String
)
