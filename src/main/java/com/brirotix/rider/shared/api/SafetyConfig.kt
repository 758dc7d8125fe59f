package com.brirotix.rider.shared.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/** Safety phone and emergency phone numbers. */
@Serializable
data class SafetyConfig(
    @SerialName("safety_phone") val safetyPhone: String = "",
    @SerialName("emergency_phone") val emergencyPhone: String = "112",
)
