/*
 * Draws a ride receipt card as one padded column: a coloured header with a label, optional
 * creation time and total; a route row with a dot-line-dot marker beside origin and destination;
 * the fare breakdown; a row with payment status and total; an optional payment method chip; and a
 * centered ride id. invoke emits each layout node by hand, repeating one sequence: measure policy,
 * key hash, locals, materialized modifier, start, create or reuse, set properties, children,
 * end(true). Conditional parts sit in replace groups closed with end(false), so starts and ends
 * must pair in the same order on every pass.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.MapConfigRepository
import app.favorites.LanguageViewModel
import app.theme.AppTheme
import com.brirotix.rider.shared.api.MapConfig
import com.brirotix.rider.shared.api.PaymentMethodInfo
import com.brirotix.rider.shared.models.Receipt
import com.brirotix.rider.shared.models.ReceiptLineItem
import com.brirotix.rider.shared.models.RideRequest

/**
 * Holds everything one card shows, and invoke only reads these values. totalAmount is displayed as
 * given, in the header and in the total row. Each line item's amount_cents is divided by
 * centsDivisor, formatted with amountFormat and prefixed with currencySymbol. ride may be null;
 * then origin, destination and ride id fall back to defaults and no payment chip is drawn.
 * receiptState supplies the paid flag and is read during composition.
 */
class ReceiptCard(
    val backgroundColor: Color,
    @JvmField val strings: LanguageViewModel,
    @JvmField val lineItems: List<ReceiptLineItem>,
    @JvmField val ride: RideRequest?,
    @JvmField val totalAmount: String,
    @JvmField val currencySymbol: String,
    @JvmField val amountFormat: String,
    @JvmField val centsDivisor: Double,
    @JvmField val receiptState: MutableState<*>
) : Function2<Any?, Any?, Any?> {

    /**
     * composerArg is the Composer and changedArg the changed flags. When the low two bits of changedArg equal 2 and the
     * composer reports skipping, the whole body is skipped and the earlier output stays.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // A non-Composer argument fails this cast with ClassCastException, and changedArg must
        // likewise be an Int.
        val composer = composerArg as Composer
        if (((changedArg as Int) and 0x3) == 0x2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The outer column is padded 16dp on every side. cardPadding is reused below for the
            // header's horizontal padding, the route line height and the payment icon size.
            val modifier = Modifier
            val cardPadding = 16f
            val outerModifier = modifier.padding(cardPadding.dp)
            val topArrangement = Arrangement.Top
            val startAlignment = Alignment.Start
            val outerPolicy = ComposerCalls.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            // The key hash, the locals and the materialized modifier are read before the node is
            // started, and the setters that follow write them onto it.
            val outerHash = composer.compoundKeyHash
            val outerLocals = composer.currentLocals()
            val outerMaterialized = composer.materialize(outerModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            // On the first composition the composer is inserting, so a new node is built from the
            // factory. On later passes useNode picks up the node already stored at this position.
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes a property only when inserting or when the value differs from the
            // one remembered for it, so an unchanged policy or unchanged locals cause no node
            // update.
            Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash follows the same rule by hand. It is remembered in a slot and reapplied
            // to the node only when inserting or when the remembered hash differs.
            if (composer.inserting || composer.rememberedValue() != outerHash) {
                composer.updateRememberedValue(outerHash); composer.apply(outerHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(outerMaterialized, setModifier)

            // Header card: label, creation time and total on the left.
            val clippedHeader = Modifier.fillMaxWidth().clip(RoundedCornerShape(AppTheme.CARD_CORNER_RADIUS))
            val rectangle = RectangleShape
            // clip comes before background so the rounded corners cut the colour. padding comes
            // after, so the 16dp by 12dp inset lies inside the coloured area.
            val headerBackground = clippedHeader.background(backgroundColor, rectangle)
            val headerVerticalPadding = 12f
            val headerModifier = headerBackground.padding(cardPadding.dp, headerVerticalPadding.dp)
            val centerVertically = Alignment.CenterVertically
            val startArrangement = Arrangement.Start
            val headerPolicy = ComposerCalls.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.currentLocals()
            val headerMaterialized = composer.materialize(headerModifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                composer.updateRememberedValue(headerHash); composer.apply(headerHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(headerMaterialized, setModifier)

            // weight(1f) makes the text column take all the width the row has left after the
            // total, which pushes the total to the row's end. RowScopeInstance supplies the row
            // scope that weight needs outside a row lambda.
            val weightedModifier = with(RowScopeInstance) { modifier.weight(1.0f) }
            val headerTextPolicy = ComposerCalls.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val headerTextHash = composer.compoundKeyHash
            val headerTextLocals = composer.currentLocals()
            val headerTextMaterialized = composer.materialize(weightedModifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(headerTextPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(headerTextLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != headerTextHash) {
                composer.updateRememberedValue(headerTextHash); composer.apply(headerTextHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(headerTextMaterialized, setModifier)

            val totalChargedLabel = strings.localized("receipt.totalCharged")
            val labelTextSize = AppTheme.LABEL_TEXT_SIZE
            val contrastColor = AppTheme.CONTRAST_COLOR
            // The label is drawn semibold, in the contrast colour at 80% alpha.
            ComposerCalls.Text(totalChargedLabel, null, contrastColor.copy(alpha = 0.8f), labelTextSize, null, FontWeight.SemiBold, null, 0.5.sp, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 12782976, 0, 130898)
            val ride = this.ride
            val createdAt = ride?.created_at
            // Each branch opens a replace group with its own key, so when created_at appears or
            // disappears the composer can tell the two shapes apart and insert or drop the time
            // text. A null ride takes the empty branch.
            if (createdAt == null) {
                composer.startReplaceGroup(-1631136398)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1631136397)
                val createdAtSize = 10.sp
                ComposerCalls.Text(createdAt, null, contrastColor.copy(alpha = 0.7f), createdAtSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3456, 0, 131058)
                composer.end(false)
            }
            // Closes the weighted text column, so the 28sp bold total below becomes the header
            // row's second child, at its right end.
            composer.end(true)
            val totalSize = 28.sp
            val bold = FontWeight.Bold
            ComposerCalls.Text(totalAmount, null, contrastColor, totalSize, null, bold, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 200064, 0, 131026)
            // Closes the header row. The 12dp spacer after it separates the header from the route.
            composer.end(true)
            ComposerCalls.Spacer(modifier.height(headerVerticalPadding.dp), composer, 0)

            // Route: dot-line-dot marker next to origin and destination.
            val routePolicy = ComposerCalls.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            val routeHash = composer.compoundKeyHash
            val routeLocals = composer.currentLocals()
            // The route row gets a bare Modifier, so it takes only the width its marker, spacer
            // and address column need.
            val routeMaterialized = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(routePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(routeLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != routeHash) {
                composer.updateRememberedValue(routeHash); composer.apply(routeHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(routeMaterialized, setModifier)

            val centerHorizontally = Alignment.CenterHorizontally
            val markerModifier = modifier.width(14.dp)
            val markerPolicy = ComposerCalls.columnMeasurePolicy(topArrangement, centerHorizontally, composer, 48)
            val markerHash = composer.compoundKeyHash
            val markerLocals = composer.currentLocals()
            val markerMaterialized = composer.materialize(markerModifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(markerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(markerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != markerHash) {
                composer.updateRememberedValue(markerHash); composer.apply(markerHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(markerMaterialized, setModifier)
            val dotSize = 7f
            val originDotModifier = modifier.size(dotSize.dp)
            val circle = CircleShape
            // Clipping to the circle before drawing the background is what makes each dot round.
            ComposerCalls.Box(originDotModifier.clip(circle).background(AppTheme.ORIGIN_DOT_COLOR, rectangle), composer, 0)
            ComposerCalls.Box(modifier.width(1.5.dp).height(cardPadding.dp).background(AppTheme.dividerColor(composer), rectangle), composer, 0)
            ComposerCalls.Box(modifier.size(dotSize.dp).clip(circle).background(AppTheme.DESTINATION_DOT_COLOR, rectangle), composer, 0)
            composer.end(true)
            val sectionSpacing = 10f
            // A 10dp gap separates the marker from the addresses. sectionSpacing also sets the gap
            // between the two address lines, the padding around the second divider and the space
            // around the chip.
            ComposerCalls.Spacer(modifier.width(sectionSpacing.dp), composer, 0)

            // Arrangement.spacedBy(10) puts sectionSpacing between the origin and destination lines.
            val addressPolicy = ComposerCalls.columnMeasurePolicy(Arrangement.spacedBy(sectionSpacing.dp), startAlignment, composer, 6)
            val addressHash = composer.compoundKeyHash
            val addressLocals = composer.currentLocals()
            val addressMaterialized = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(addressPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(addressLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != addressHash) {
                composer.updateRememberedValue(addressHash); composer.apply(addressHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(addressMaterialized, setModifier)
            // A null ride or a null origin address shows the localized current-location text. A
            // missing destination shows an empty string. Both lines are truncated with an
            // ellipsis.
            val originAddress = ride?.origin?.address ?: strings.localized("home.currentLocation")
            val addressTextSize = AppTheme.ADDRESS_TEXT_SIZE
            ComposerCalls.Text(originAddress, null, AppTheme.primaryTextColor(composer), addressTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Ellipsis, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            val destinationAddress = ride?.destination?.address ?: ""
            ComposerCalls.Text(destinationAddress, null, AppTheme.primaryTextColor(composer), addressTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Ellipsis, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            // Closes the address column, then the route row.
            composer.end(true)
            composer.end(true)

            // Fare breakdown.
            val firstDividerColor = AppTheme.dividerColor(composer)
            // The first divider has 12dp of space above and below it.
            ComposerCalls.HorizontalDivider(modifier.padding(vertical = headerVerticalPadding.dp), 0.dp, firstDividerColor, composer, 6, 2)
            val breakdownLabel = strings.localized("receipt.breakdown")
            val breakdownColor = AppTheme.secondaryTextColor(composer)
            val iconGap = 6f
            ComposerCalls.Text(breakdownLabel, modifier.padding(bottom = iconGap.dp), breakdownColor, labelTextSize, null, bold, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 199728, 0, 131024)
            val lineItems = this.lineItems
            // An empty list shows one muted placeholder text; otherwise each item gets one row.
            // Each branch has its own replace group key, so switching between them replaces the
            // slots of the other branch.
            if (lineItems.isEmpty()) {
                composer.startReplaceGroup(-240885261)
                val noBreakdownLabel = strings.localized("receipt.noBreakdown")
                val bodyTextSize = AppTheme.BODY_TEXT_SIZE
                ComposerCalls.Text(noBreakdownLabel, null, AppTheme.mutedTextColor(composer), bodyTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 131058)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-240644143)
                // The rows are not keyed, so the composer matches them to items by position.
                // Removing an item from the middle makes each later row take the next item's data.
                for (item in lineItems) {
                    val itemModifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)
                    // SpaceBetween places the item type at the left edge and the amount at the
                    // right, both aligned to the top.
                    val itemPolicy = ComposerCalls.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                    val itemHash = composer.compoundKeyHash
                    val itemLocals = composer.currentLocals()
                    val itemMaterialized = composer.materialize(itemModifier)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(itemPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(itemLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != itemHash) {
                        composer.updateRememberedValue(itemHash); composer.apply(itemHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(itemMaterialized, setModifier)
                    val itemType = item.type
                    val bodyTextSize = AppTheme.BODY_TEXT_SIZE
                    ComposerCalls.Text(itemType, null, AppTheme.secondaryTextColor(composer), bodyTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    // Example: amount_cents 1250 with centsDivisor 100.0 and amountFormat "%.2f"
                    // gives 12.5, which formats as "12.50" and is shown after currencySymbol. The
                    // quotient is a Double, so amountFormat must use a floating-point conversion
                    // or String.format throws. The default locale decides the decimal separator.
                    val formattedAmount = String.format(amountFormat, item.amount_cents / centsDivisor)
                    ComposerCalls.Text(currencySymbol + formattedAmount, null, AppTheme.primaryTextColor(composer), bodyTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    // Closes this item's row before the next iteration opens another.
                    composer.end(true)
                }
                composer.end(false)
            }
            val secondDividerColor = AppTheme.dividerColor(composer)
            // The second divider is padded 10dp above and below.
            ComposerCalls.HorizontalDivider(modifier.padding(vertical = sectionSpacing.dp), 0.dp, secondDividerColor, composer, 6, 2)

            // Payment status and total.
            val fullWidth = Modifier.fillMaxWidth()
            // The full-width row uses SpaceBetween: the icon-and-status group sits at the left and
            // the total line at the right.
            val statusRowPolicy = ComposerCalls.rowMeasurePolicy(Arrangement.SpaceBetween, centerVertically, composer, 54)
            val statusRowHash = composer.compoundKeyHash
            val statusRowLocals = composer.currentLocals()
            val statusRowMaterialized = composer.materialize(fullWidth)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(statusRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(statusRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != statusRowHash) {
                composer.updateRememberedValue(statusRowHash); composer.apply(statusRowHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(statusRowMaterialized, setModifier)

            val statusPolicy = ComposerCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val statusHash = composer.compoundKeyHash
            val statusLocals = composer.currentLocals()
            val statusMaterialized = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(statusPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(statusLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != statusHash) {
                composer.updateRememberedValue(statusHash); composer.apply(statusHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(statusMaterialized, setModifier)
            val statusIcon = Icons.Filled.Payment
            val iconTint = AppTheme.secondaryTextColor(composer)
            // The 16dp payment icon is tinted with the secondary text colour and followed by a 6dp
            // gap before the status.
            ComposerCalls.Icon(statusIcon, null, modifier.size(cardPadding.dp), iconTint, composer, 432, 0)
            ComposerCalls.Spacer(modifier.width(iconGap.dp), composer, 0)
            // Reading receiptState.value while composing ties recomposition to changes of this
            // state. A value that is not a Receipt fails the cast. A null receipt, or one with
            // paid false, shows the pending text.
            val receipt = receiptState.value as Receipt?
            val statusLabel = strings.localized(if (receipt != null && receipt.paid) "receipt.paid" else "receipt.pending")
            val statusTextSize = AppTheme.BODY_TEXT_SIZE
            val statusColor = AppTheme.secondaryTextColor(composer)
            ComposerCalls.Text(statusLabel, null, statusColor, statusTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 131058)
            composer.end(true)
            // The total row repeats totalAmount after the localized label and two spaces, in bold
            // at TOTAL_TEXT_SIZE.
            val totalLine = strings.localized("receipt.total") + "  " + totalAmount
            val totalTextSize = AppTheme.TOTAL_TEXT_SIZE
            ComposerCalls.Text(totalLine, null, AppTheme.primaryTextColor(composer), totalTextSize, null, FontWeight.Bold, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 199680, 0, 131026)
            // Closes the status-and-total row.
            composer.end(true)

            // Payment method chip, shown for non-cash rides with a payment account.
            if (ride != null && ride.payment_method != "cash" && !ride.payment_account.isBlank()) {
                composer.startReplaceGroup(-238328784)
                // mapConfig.value must hold a non-null MapConfig here, or the cast throws. The
                // loop scans paymentMethods in order and keeps the first entry whose id equals
                // ride.payment_method.
                val iterator = (MapConfigRepository.mapConfig.value as MapConfig).paymentMethods.iterator()
                var found: Any? = null
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    if ((candidate as PaymentMethodInfo).id == ride.payment_method) {
                        found = candidate
                        break
                    }
                }
                val info = found as PaymentMethodInfo?
                val infoLabel = info?.label
                // When no entry matches, or its label is null or blank, the raw payment_method id
                // is shown instead.
                val paymentLabel = if (infoLabel != null && !infoLabel.isBlank()) infoLabel else ride.payment_method
                ComposerCalls.Spacer(modifier.height(sectionSpacing.dp), composer, 0)
                val chipShape = RoundedCornerShape(AppTheme.CHIP_CORNER_RADIUS)
                val chipColor = AppTheme.surfaceColor(composer)
                // The chip body is remembered under a fixed key inside this group. It gets
                // strings, the resolved label and the ride.
                ComposerCalls.Surface(Modifier.fillMaxWidth(), chipShape, chipColor, Color.Unspecified, 0.dp, 0.dp, null,
                    composableLambda(composer, -21194830, true, PaymentChipContent(strings, 2, paymentLabel, ride)), composer, 12582918, 120)
                composer.end(false)
            } else {
                // The no-chip branch still opens and closes its own replace group, so the groups
                // stay paired whichever branch runs.
                composer.startReplaceGroup(-236624931)
                composer.end(false)
            }
            // The ride id ends the card. It shows the localized label, one space and ride_id,
            // which is empty when ride is null, centered across the full width at 10sp in the
            // muted colour.
            ComposerCalls.Spacer(modifier.height(sectionSpacing.dp), composer, 0)
            val rideIdLabel = strings.localized("receipt.rideId")
            val rideId = ride?.ride_id ?: ""
            val rideIdLine = rideIdLabel + " " + rideId
            val rideIdSize = 10.sp
            val rideIdColor = AppTheme.mutedTextColor(composer)
            val rideIdModifier = Modifier.fillMaxWidth()
            val centered = TextAlign.Center
            ComposerCalls.Text(rideIdLine, rideIdModifier, rideIdColor, rideIdSize, null, null, null, TextUnit.Unspecified, null, centered, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3120, 0, 130544)
            // Closes the outer column opened at the start of invoke.
            composer.end(true)
        }
        // Unit is returned because the Function2 signature requires an Any? result.
        return Unit
    }
}
