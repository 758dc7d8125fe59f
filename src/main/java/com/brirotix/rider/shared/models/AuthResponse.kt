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
)
