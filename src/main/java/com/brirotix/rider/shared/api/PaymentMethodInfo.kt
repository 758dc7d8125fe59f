package com.brirotix.rider.shared.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/** Payment method info — enabled flag, account number, account name. */
@Serializable
data class PaymentMethodInfo(
    val id: String = "",
    val label: String = "",
    val enabled: Boolean = false,
    val account: String = "",
    @SerialName("account_name") val accountName: String = "",
) {
    /** The line under the method's label in the payment picker: its account number. */
    val description: String get() = account
}
