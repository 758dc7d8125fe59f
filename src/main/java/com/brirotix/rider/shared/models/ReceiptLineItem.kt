package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Each item carries its own currency, defaulting to USD when absent.
 */
@Serializable
data class ReceiptLineItem(
    val type: String = "",
    val amount_cents: Int = 0,
    val currency: String = "USD",
)
