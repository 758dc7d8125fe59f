/*
 * Holds one support chat message decoded from JSON; every field has a default, so payloads missing
 * keys still decode.
 */
package com.brirotix.rider.shared.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * readAt stays null without read_at, and kind falls back to "chat", which type then returns.
 */
@Serializable
data class SupportMessage(
    val id: Long = 0,
    val direction: String = "",
    val kind: String = "chat",
    val body: String = "",
    @SerialName("read_at") val readAt: String? = null,
    @SerialName("created_at") val createdAt: String = "",
) {
    /** [kind] under the name the support screen reads. */
    val type: String get() = kind
}
