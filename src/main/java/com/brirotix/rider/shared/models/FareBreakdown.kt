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

/** A [FareBreakdown] holding only a total (amountCents) and its currency. */
fun FareBreakdown(amountCents: Int, currency: String): FareBreakdown =
    FareBreakdown(total_cents = amountCents, currency = currency)

/** The same total-only [FareBreakdown], under the totalCents name RideMapper passes. */
fun FareBreakdown(currency: String, totalCents: Int): FareBreakdown =
    FareBreakdown(total_cents = totalCents, currency = currency)
