package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * An absent eta_seconds decodes as null, and an absent is_valid_estimate as false.
 */
@Serializable
data class EtaEstimate(
    val ride_type: String = "",
    val display_name: String = "",
    val eta_seconds: Int? = null,
    val is_valid_estimate: Boolean = false
)

/** An [EtaEstimate] under the camelCase names the gRPC mapping uses (FetchEtaEstimates). */
fun EtaEstimate(isValid: Boolean, rideType: String, displayName: String, etaSeconds: Int?): EtaEstimate =
    EtaEstimate(ride_type = rideType, display_name = displayName, eta_seconds = etaSeconds, is_valid_estimate = isValid)
