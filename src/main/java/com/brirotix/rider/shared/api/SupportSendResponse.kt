/*
 * Support send reply; an absent id or status decodes as 0 or an empty string.
 */
package com.brirotix.rider.shared.api

import kotlinx.serialization.Serializable

@Serializable
data class SupportSendResponse(
    val id: Long = 0,
    val status: String = "",
)
