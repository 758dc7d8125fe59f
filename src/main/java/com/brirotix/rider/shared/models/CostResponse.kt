/*
 * Wraps a list of cost estimates; a missing list decodes as empty.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class CostResponse(
    val cost_estimates: List<CostEstimate> = emptyList()
)
