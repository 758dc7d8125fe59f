package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys; a missing expires_at decodes as null.
 */
@Serializable
data class AuthResponse(
    val user_id: String,
    val token: String,
    val expires_at: String? = null
) {
    companion object {
        /** An [AuthResponse] under the names the gRPC login and register replies use; riderId is the user id. */
        operator fun invoke(riderId: String, token: String, expiresAt: String?): AuthResponse =
            AuthResponse(user_id = riderId, token = token, expires_at = expiresAt)
    }
}
