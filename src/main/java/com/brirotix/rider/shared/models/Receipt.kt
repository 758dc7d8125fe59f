package com.brirotix.rider.shared.models

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when fields are absent; names are wire keys.
 */
@Serializable
data class Receipt(
    val subtotal_cents: Int = 0,
    val currency: String = "USD",
    val paid: Boolean = false,
    val line_items: List<ReceiptLineItem> = emptyList(),
    val is_flat_rate: Boolean = false,
)

/** A [Receipt] under the names the GetReceipt mapping uses: amountCents is the subtotal, isValid marks it paid. */
fun Receipt(isValid: Boolean, amountCents: Int, currency: String, lineItems: List<ReceiptLineItem>): Receipt =
    Receipt(subtotal_cents = amountCents, currency = currency, paid = isValid, line_items = lineItems)
