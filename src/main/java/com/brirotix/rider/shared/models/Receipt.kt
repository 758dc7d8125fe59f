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
