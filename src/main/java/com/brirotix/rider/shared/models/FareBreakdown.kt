package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Amounts are integer cents. Missing fields decode as 0, and currency as "USD".
 */
@Serializable
data class FareBreakdown(
    val base_cents: Int = 0, val distance_cents: Int = 0,
    val time_cents: Int = 0, val tax_cents: Int = 0,
    val surcharges_cents: Int = 0, val total_cents: Int = 0,
    val currency: String = "USD"
)
