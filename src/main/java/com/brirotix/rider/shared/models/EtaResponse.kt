/*
 * Serializable list of ETA estimates; an absent eta_estimates field decodes as empty.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class EtaResponse(
    val eta_estimates: List<EtaEstimate> = emptyList()
)
