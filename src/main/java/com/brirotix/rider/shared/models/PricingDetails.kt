/*
 * Holds a fare schedule in whole cents plus a currency code, encoded to and decoded from JSON by
 * kotlinx.serialization.
 */
package com.brirotix.rider.shared.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys come from each SerialName, not the property name, and a missing key decodes to its
 * default: zero, or USD for the currency.
 */
@Serializable
data class PricingDetails(
    @SerialName("base_charge") val base_cents: Int = 0,
    @SerialName("cost_per_mile") val per_km_cents: Int = 0,
    @SerialName("cost_per_minute") val per_min_cents: Int = 0,
    @SerialName("cost_minimum") val min_cents: Int = 0,
    @SerialName("trust_and_service") val trust_cents: Int = 0,
    @SerialName("cancel_penalty_amount") val cancel_penalty_cents: Int = 0,
    val currency: String = "USD"
)
