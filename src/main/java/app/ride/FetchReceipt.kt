/*
 * Loads the receipt for one ride id and converts it into a shared Receipt with its line items. The
 * client is connected before getReceipt is called.
 */
package app.ride

import com.brirotix.rider.shared.models.Receipt
import com.brirotix.rider.shared.models.ReceiptLineItem
import rider.v1.RiderOuterClass

class FetchReceipt(private val client: RiderApiClient, private val rideId: String) {
    suspend operator fun invoke(): Receipt {
        client.connect()
        val request = RiderOuterClass.GetReceiptRequest.newBuilder()
            .setRideId(rideId)
            .build()
        val response = client.stub!!.getReceipt(request)
        // In protobuf, an unset message field reads as its default instance, so hasPrice() is what
        // tells a missing price apart from a zero price.
        val price = if (response.receipt.hasPrice()) response.receipt.price else null
        return Receipt(
            amountCents = price?.amountCents ?: 0,
            currency = price?.currency ?: "USD",
            isValid = true,
            lineItems = response.receipt.lineItemsList.map { lineItem ->
                ReceiptLineItem(
                    type = lineItem.type,
                    amountCents = lineItem.amountCents,
                    currency = lineItem.currency
                )
            }
        )
    }
}
