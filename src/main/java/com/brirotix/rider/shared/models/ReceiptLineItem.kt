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

/** A [ReceiptLineItem] under the camelCase amount name the GetReceipt mapping uses. */
fun ReceiptLineItem(amountCents: Int, type: String, currency: String): ReceiptLineItem =
    ReceiptLineItem(type = type, amount_cents = amountCents, currency = currency)
