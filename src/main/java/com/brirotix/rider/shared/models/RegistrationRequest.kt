/*
 * Carries the five sign-up fields; none has a default, so each must be supplied.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequest(
    val first_name: String,
    val last_name: String,
    val phone_number: String,
    val email: String,
    val password: String,
)
