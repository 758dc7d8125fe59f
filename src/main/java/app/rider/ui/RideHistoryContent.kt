/*
 * Builds the per-index item lambdas for two lazy lists: ride history cards and support chat
 * bubbles. Each lambda indexes its list directly, so the index must be in range, and it works out
 * its display values before wrapping them in a themed Surface.
 */
package app.rider.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.favorites.formatCurrency
import app.rider.theme.RiderTheme
import com.brirotix.rider.shared.api.SupportMessage
import com.brirotix.rider.shared.models.RideHistoryItem

/**
 * The card's price line falls back by status: with no fare, a canceled ride in either spelling
 * shows an em dash and any other status shows Pending.
 */
internal fun rideHistoryItemContent(
    items: List<RideHistoryItem>,
    viewModel: LanguageViewModel,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val rideType = item.ride_type
    val rideTypeLabel = RiderTheme.rideTypeColor(rideType ?: "standard")
    val currencyCode = item.fare?.currency ?: "USD"
    val useSyp = currencyCode == "SYP"
    val currencyLabel = viewModel.formatCurrency(currencyCode)
    val scale = if (!useSyp) 100.0 else 1.0
    val pattern = if (!useSyp) "%.2f" else "%.0f"
    val fare = item.fare
    val resolvedStatus = if (fare != null) {
        // A missing currency counts as USD. Non-SYP fares are cents divided by 100 with two
        // decimals, so 1250 gives 12.50; SYP takes total_cents as whole units with no decimals, so
        // 1250 gives 1250.
        currencyLabel + " " + String.format(pattern, fare.total_cents / scale)
    } else if (item.status != "canceled" && item.status != "cancelled") {
        "Pending"
    } else {
        "\u2014"
    }
    val pickupDisplay = item.origin?.address ?: viewModel.translate("activity.unknownPickup")
    val destinationDisplay = item.destination?.address ?: viewModel.translate("activity.unknownDestination")
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RiderTheme.CardCornerRadius),
        color = RiderTheme.cardBackground(),
        shadowElevation = RiderTheme.CardElevation,
        border = BorderStroke(0.5.dp, RiderTheme.cardBorder()),
    ) {
        RideHistoryDetail(resolvedStatus, rideTypeLabel, item, pickupDisplay, destinationDisplay)
    }
}

internal fun supportMessageItemContent(
    messages: List<SupportMessage>,
    onMessageAction: (Any?) -> Any?,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val message = messages[index]
    val isInbound = message.direction == "inbound"
    // Inbound bubbles sit at the end edge with a small bottom-end corner, the others mirror that.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (isInbound) Alignment.End else Alignment.Start,
    ) {
        val large = 14.dp
        val bottomStart = if (isInbound) large else 4.dp
        val bottomEnd = if (isInbound) 4.dp else large
        // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart in that order, so the
        // 4dp value lands bottom-end for inbound and bottom-start otherwise.
        val shape = RoundedCornerShape(large, large, bottomEnd, bottomStart)
        // An alert kind overrides direction, so alert messages take the alert color at 90% alpha
        // on whichever side they sit.
        val color = if (message.kind == "alert") {
            RiderTheme.AlertColor.copy(alpha = 0.9f)
        } else if (isInbound) {
            RiderTheme.InboundBubbleColor
        } else {
            RiderTheme.outboundBubbleColor()
        }
        Surface(shape = shape, color = color) {
            (SupportMessageContent(message, onMessageAction, isInbound) as @Composable () -> Unit)()
        }
    }
}
