/*
 * Serializable payload carrying one text body for a support message.
 */
package com.brirotix.rider.shared.api

import kotlinx.serialization.Serializable

@Serializable
data class SupportSendRequest(val body: String)
