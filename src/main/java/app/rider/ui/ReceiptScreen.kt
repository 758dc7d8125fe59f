package app.rider.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.cache.CreditIconCache
import app.composelambda.ComposableLambdas
import app.concurrency.Unit
import app.ui.content.DividerComposable
import app.content.IconComposable
import app.content.SurfaceComposable
import app.ui.content.TextKt
import app.draw.ClipKt
import app.driver.MapConfigRepository
import app.favorites.LanguageViewModel
import app.graphics.ColorUtils
import app.graphics.Shapes
import app.icons.AppIcons
import app.interop.Composer
import app.interop.ComposerHelpersKt
import app.interop.MutableState
import app.keyhash.CompositeKeyHash
import app.layout.Arrangement
import app.layout.BoxComposable
import app.layout.ColumnPolicyFactory
import app.layout.RowPolicyFactory
import app.layout.SpacedArrangement
import app.layout.SpacerComposable
import app.layout.WeightModifier
import app.modifier.Alignment
import app.modifier.ModifierCompanion
import app.modifier.ModifierMaterializer
import app.node.ComposeUiNodeSetters
import app.render.Function2
import app.shape.RoundedShapes
import app.strings.StringConcat
import app.text.FontFamily
import app.textstyle.TextAlign
import app.textutil.TextChecks
import app.theme.AppTheme
import com.brirotix.rider.shared.api.MapConfig
import com.brirotix.rider.shared.api.PaymentMethodInfo
import com.brirotix.rider.shared.models.Receipt
import com.brirotix.rider.shared.models.ReceiptLineItem
import com.brirotix.rider.shared.models.RideRequest

/**
 * Receipt card content. It draws the header (label, ride creation time and total), the route
 * marker beside origin and destination, the fare breakdown, the payment status and total row, an
 * optional payment-method chip and a centered ride id line. Only the paid flag is read from
 * receiptState; every other value comes from the constructor.
 */
class ReceiptScreen(
    @JvmField val backgroundColor: Long,
    @JvmField val resources: LanguageViewModel,
    @JvmField val lineItems: List<ReceiptLineItem>,
    @JvmField val ride: RideRequest?,
    @JvmField val totalAmount: String,
    @JvmField val currencySymbol: String,
    @JvmField val amountFormat: String,
    @JvmField val centsDivisor: Double,
    @JvmField val receiptState: MutableState
) : Function2 {

    /**
     * o is the Composer and o1 the changed flags. When the low two bits of o1 equal 2 and the
     * composer reports skipping, the whole body is skipped and the earlier output stays.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        if (((o1 as Int) and 0x3) == 0x2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierCompanion.INSTANCE
            val cardPadding = 16f
            val outerModifier = PaddingKt.g(modifier, cardPadding)
            val topArrangement = Arrangement.TOP
            val startAlignment = Alignment.START
            val outerPolicy = ColumnPolicyFactory.create(topArrangement, startAlignment, composer, 0)
            val outerHash = composer.compoundKeyHash
            val outerLocals = composer.currentLocals()
            val outerMaterialized = ModifierMaterializer.materialize(composer, outerModifier)
            val nodeFactory = ComposeUiNodeSetters.CONSTRUCTOR
            // Each node follows the same order: start a reusable node, create it on insert or
            // reuse it otherwise, then set measure policy, locals, key hash and modifier. Every
            // startReusableNode here needs a matching composer.end(true). The outer column's end
            // is the final one before returning.
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            val setMeasurePolicy = ComposeUiNodeSetters.SET_MEASURE_POLICY
            ComposerHelpersKt.update(composer, setMeasurePolicy, outerPolicy)
            val setLocals = ComposeUiNodeSetters.SET_LOCALS
            ComposerHelpersKt.update(composer, setLocals, outerLocals)
            val setKeyHash = ComposeUiNodeSetters.SET_KEY_HASH
            // The key hash is written only on first insert or when the remembered value differs,
            // so unchanged recompositions skip the store.
            if (composer.inserting || composer.rememberedValue() != outerHash) {
                CompositeKeyHash.store(outerHash, composer, outerHash, setKeyHash)
            }
            val setModifier = ComposeUiNodeSetters.SET_MODIFIER
            ComposerHelpersKt.update(composer, setModifier, outerMaterialized)

            // Header card: label, creation time and total on the left.
            val clippedHeader = ClipKt.clip(SizeKt.a, RoundedShapes.rounded(AppTheme.CARD_CORNER_RADIUS))
            val rectangle = Shapes.RECTANGLE
            val headerBackground = BackgroundKt.b(clippedHeader, backgroundColor, rectangle)
            val headerVerticalPadding = 12f
            val headerModifier = PaddingKt.h(headerBackground, cardPadding, headerVerticalPadding)
            val centerVertically = Alignment.CENTER_VERTICALLY
            val startArrangement = Arrangement.START
            val headerPolicy = RowPolicyFactory.create(startArrangement, centerVertically, composer, 48)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.currentLocals()
            val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
            // Header row. It is closed by the end(true) after the total text, so the total sits to
            // the right of the weighted text column.
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, headerPolicy)
            ComposerHelpersKt.update(composer, setLocals, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                CompositeKeyHash.store(headerHash, composer, headerHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, headerMaterialized)

            // Weight 1 makes the label column take the row's leftover width, which pushes the
            // total to the far edge.
            val weightedModifier = WeightModifier.weight(modifier, 1.0f)
            val headerTextPolicy = ColumnPolicyFactory.create(topArrangement, startAlignment, composer, 0)
            val headerTextHash = composer.compoundKeyHash
            val headerTextLocals = composer.currentLocals()
            val headerTextMaterialized = ModifierMaterializer.materialize(composer, weightedModifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, headerTextPolicy)
            ComposerHelpersKt.update(composer, setLocals, headerTextLocals)
            if (composer.inserting || composer.rememberedValue() != headerTextHash) {
                CompositeKeyHash.store(headerTextHash, composer, headerTextHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, headerTextMaterialized)

            val resources = this.resources
            val totalChargedLabel = resources.localized("receipt.totalCharged")
            val labelTextSize = AppTheme.LABEL_TEXT_SIZE
            val contrastColor = AppTheme.CONTRAST_COLOR
            TextKt.text(totalChargedLabel, null, ColorUtils.withAlpha(0.8f, contrastColor), labelTextSize, null, FontFamily.SEMI_BOLD, null, CreditIconCache.spOf(0.5), null, null, 0L, 0, false, 0, 0, null, null, composer, 12782976, 0, 130898)
            val ride = this.ride
            val createdAt = ride?.created_at
            // Both branches open a replace group with their own key. The slot table then sees one
            // group either way, and toggling created_at between null and a value swaps groups
            // instead of misaligning later slots.
            if (createdAt == null) {
                composer.startReplaceGroup(-1631136398)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1631136397)
                val createdAtSize = CreditIconCache.sp(10)
                TextKt.text(createdAt, null, ColorUtils.withAlpha(0.7f, contrastColor), createdAtSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                composer.end(false)
            }
            // Closes the weighted label column. The total below belongs to the header row, not to
            // that column.
            composer.end(true)
            val totalSize = CreditIconCache.sp(28)
            val bold = FontFamily.BOLD
            TextKt.text(totalAmount, null, contrastColor, totalSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026)
            composer.end(true)
            // The spacer reuses headerVerticalPadding (12) to separate the header from the route.
            SpacerComposable.spacer(composer, SizeKt.d(modifier, headerVerticalPadding))

            // Route: dot-line-dot marker next to origin and destination.
            val routePolicy = RowPolicyFactory.create(startArrangement, centerVertically, composer, 48)
            val routeHash = composer.compoundKeyHash
            val routeLocals = composer.currentLocals()
            val routeMaterialized = ModifierMaterializer.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, routePolicy)
            ComposerHelpersKt.update(composer, setLocals, routeLocals)
            if (composer.inserting || composer.rememberedValue() != routeHash) {
                CompositeKeyHash.store(routeHash, composer, routeHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, routeMaterialized)

            val centerHorizontally = Alignment.CENTER_HORIZONTALLY
            // Marker column. It holds two 7-sized circles, origin and destination colors, joined
            // by a divider-colored bar sized 1.5 and cardPadding (16).
            val markerModifier = SizeKt.m(modifier, 14f)
            val markerPolicy = ColumnPolicyFactory.create(topArrangement, centerHorizontally, composer, 48)
            val markerHash = composer.compoundKeyHash
            val markerLocals = composer.currentLocals()
            val markerMaterialized = ModifierMaterializer.materialize(composer, markerModifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, markerPolicy)
            ComposerHelpersKt.update(composer, setLocals, markerLocals)
            if (composer.inserting || composer.rememberedValue() != markerHash) {
                CompositeKeyHash.store(markerHash, composer, markerHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, markerMaterialized)
            val dotSize = 7f
            val originDotModifier = SizeKt.j(modifier, dotSize)
            val circle = RoundedShapes.CIRCLE
            BoxComposable.box(BackgroundKt.b(ClipKt.clip(originDotModifier, circle), AppTheme.ORIGIN_DOT_COLOR, rectangle), composer, 0)
            BoxComposable.box(BackgroundKt.b(SizeKt.d(SizeKt.m(modifier, 1.5f), cardPadding), AppTheme.dividerColor(composer), rectangle), composer, 0)
            BoxComposable.box(BackgroundKt.b(ClipKt.clip(SizeKt.j(modifier, dotSize), circle), AppTheme.DESTINATION_DOT_COLOR, rectangle), composer, 0)
            composer.end(true)
            val sectionSpacing = 10f
            SpacerComposable.spacer(composer, SizeKt.m(modifier, sectionSpacing))

            // SpacedArrangement(10) puts sectionSpacing between the origin and destination lines.
            val addressPolicy = ColumnPolicyFactory.create(SpacedArrangement(sectionSpacing), startAlignment, composer, 6)
            val addressHash = composer.compoundKeyHash
            val addressLocals = composer.currentLocals()
            val addressMaterialized = ModifierMaterializer.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, addressPolicy)
            ComposerHelpersKt.update(composer, setLocals, addressLocals)
            if (composer.inserting || composer.rememberedValue() != addressHash) {
                CompositeKeyHash.store(addressHash, composer, addressHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, addressMaterialized)
            // A missing origin address falls back to the localized current-location text. A
            // missing destination has no fallback and renders as an empty string.
            val originAddress = ride?.origin?.address ?: resources.localized("home.currentLocation")
            val addressTextSize = AppTheme.ADDRESS_TEXT_SIZE
            TextKt.text(originAddress, null, AppTheme.primaryTextColor(composer), addressTextSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            val destinationAddress = ride?.destination?.address ?: ""
            TextKt.text(destinationAddress, null, AppTheme.primaryTextColor(composer), addressTextSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            composer.end(true)
            composer.end(true)

            // Fare breakdown.
            val firstDividerColor = AppTheme.dividerColor(composer)
            DividerComposable.divider(PaddingKt.i(modifier, 0.0f, headerVerticalPadding, 1), 0.0f, firstDividerColor, composer, 6, 2)
            val breakdownLabel = resources.localized("receipt.breakdown")
            val breakdownColor = AppTheme.secondaryTextColor(composer)
            val iconGap = 6f
            TextKt.text(breakdownLabel, PaddingKt.k(modifier, 0.0f, 0.0f, 0.0f, iconGap, 7), breakdownColor, labelTextSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024)
            val lineItems = this.lineItems
            // With no line items, a single localized no-breakdown message replaces the rows. The
            // two branches again use distinct group keys.
            if (lineItems.isEmpty()) {
                composer.startReplaceGroup(-240885261)
                val noBreakdownLabel = resources.localized("receipt.noBreakdown")
                val bodyTextSize = AppTheme.BODY_TEXT_SIZE
                TextKt.text(noBreakdownLabel, null, AppTheme.mutedTextColor(composer), bodyTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-240644143)
                // Rows are emitted in list order without per-item keys. Reordering lineItems
                // recomposes rows by position rather than moving them.
                for (item in lineItems) {
                    val itemModifier = PaddingKt.i(SizeKt.a, 0.0f, 3f, 1)
                    val itemPolicy = RowPolicyFactory.create(Arrangement.SPACE_BETWEEN, Alignment.TOP, composer, 6)
                    val itemHash = composer.compoundKeyHash
                    val itemLocals = composer.currentLocals()
                    val itemMaterialized = ModifierMaterializer.materialize(composer, itemModifier)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                    ComposerHelpersKt.update(composer, setMeasurePolicy, itemPolicy)
                    ComposerHelpersKt.update(composer, setLocals, itemLocals)
                    if (composer.inserting || composer.rememberedValue() != itemHash) {
                        CompositeKeyHash.store(itemHash, composer, itemHash, setKeyHash)
                    }
                    ComposerHelpersKt.update(composer, setModifier, itemMaterialized)
                    val itemType = item.type
                    val bodyTextSize = AppTheme.BODY_TEXT_SIZE
                    TextKt.text(itemType, null, AppTheme.secondaryTextColor(composer), bodyTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    // amount_cents is divided by centsDivisor, then formatted with amountFormat.
                    // For example, 1250 / 100.0 with "%.2f" gives "12.50", and with currencySymbol
                    // "$" the row shows "$12.50". String.format uses the default locale, so the
                    // decimal separator follows it. A centsDivisor of 0 yields an infinite or NaN
                    // double rather than an exception.
                    val formattedAmount = String.format(amountFormat, item.amount_cents / centsDivisor)
                    TextKt.text(StringConcat.concat(StringBuilder(), currencySymbol, formattedAmount), null, AppTheme.primaryTextColor(composer), bodyTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    composer.end(true)
                }
                composer.end(false)
            }
            val secondDividerColor = AppTheme.dividerColor(composer)
            DividerComposable.divider(PaddingKt.i(modifier, 0.0f, sectionSpacing, 1), 0.0f, secondDividerColor, composer, 6, 2)

            // Payment status and total.
            val fullWidth = SizeKt.a
            // Outer status row. Space-between keeps the icon-and-status group at the start and the
            // total line at the end.
            val statusRowPolicy = RowPolicyFactory.create(Arrangement.SPACE_BETWEEN, centerVertically, composer, 54)
            val statusRowHash = composer.compoundKeyHash
            val statusRowLocals = composer.currentLocals()
            val statusRowMaterialized = ModifierMaterializer.materialize(composer, fullWidth)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, statusRowPolicy)
            ComposerHelpersKt.update(composer, setLocals, statusRowLocals)
            if (composer.inserting || composer.rememberedValue() != statusRowHash) {
                CompositeKeyHash.store(statusRowHash, composer, statusRowHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, statusRowMaterialized)

            val statusPolicy = RowPolicyFactory.create(Arrangement.START, centerVertically, composer, 48)
            val statusHash = composer.compoundKeyHash
            val statusLocals = composer.currentLocals()
            val statusMaterialized = ModifierMaterializer.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            ComposerHelpersKt.update(composer, setMeasurePolicy, statusPolicy)
            ComposerHelpersKt.update(composer, setLocals, statusLocals)
            if (composer.inserting || composer.rememberedValue() != statusHash) {
                CompositeKeyHash.store(statusHash, composer, statusHash, setKeyHash)
            }
            ComposerHelpersKt.update(composer, setModifier, statusMaterialized)
            val statusIcon = AppIcons.statusIcon()
            val iconTint = AppTheme.secondaryTextColor(composer)
            IconComposable.icon(statusIcon, null, SizeKt.j(modifier, cardPadding), iconTint, composer, 432, 0)
            SpacerComposable.spacer(composer, SizeKt.m(modifier, iconGap))
            // A null receipt, or one whose paid flag is false, shows the pending label. Only a
            // non-null paid receipt shows paid.
            val receipt = receiptState.value as Receipt?
            val statusLabel = resources.localized(if (receipt != null && receipt.paid) "receipt.paid" else "receipt.pending")
            val statusTextSize = AppTheme.BODY_TEXT_SIZE
            val statusColor = AppTheme.secondaryTextColor(composer)
            TextKt.text(statusLabel, null, statusColor, statusTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            composer.end(true)
            // The total is the totalAmount string as given, after the localized label and two
            // spaces. It is never summed from lineItems, so it can differ from the rows above.
            val totalLine = resources.localized("receipt.total") + "  " + totalAmount
            val totalTextSize = AppTheme.TOTAL_TEXT_SIZE
            TextKt.text(totalLine, null, AppTheme.primaryTextColor(composer), totalTextSize, null, FontFamily.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
            composer.end(true)

            // Payment method chip, shown for non-cash rides with a payment account.
            if (ride != null && ride.payment_method != "cash" && !TextChecks.isBlank(ride.payment_account)) {
                composer.startReplaceGroup(-238328784)
                // The config value is cast to a non-null MapConfig, so this branch throws if the
                // config has not been set.
                val iterator = (MapConfigRepository.config.value as MapConfig).paymentMethods.iterator()
                var found: Any? = null
                // Linear search where the first entry whose id equals payment_method wins. Later
                // duplicates are ignored.
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    if ((candidate as PaymentMethodInfo).id == ride.payment_method) {
                        found = candidate
                        break
                    }
                }
                val info = found as PaymentMethodInfo?
                val infoLabel = info?.label
                // A missing entry, or one with a null or blank label, falls back to the raw
                // payment_method id.
                val paymentLabel = if (infoLabel != null && !TextChecks.isBlank(infoLabel)) infoLabel else ride.payment_method
                SpacerComposable.spacer(composer, SizeKt.d(modifier, sectionSpacing))
                val chipShape = RoundedShapes.rounded(AppTheme.CHIP_CORNER_RADIUS)
                val chipColor = AppTheme.surfaceColor(composer)
                // The chip body is remembered under a fixed key inside this group. It gets
                // resources, the resolved label and the ride.
                SurfaceComposable.surface(SizeKt.a, chipShape, chipColor, 0L, 0.0f, 0.0f, null,
                    ComposableLambdas.remember(-21194830, composer, IndexedContentLambda(resources, 2, paymentLabel, ride)), composer, 12582918, 120)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-236624931)
                composer.end(false)
            }
            SpacerComposable.spacer(composer, SizeKt.d(modifier, sectionSpacing))
            val rideIdLabel = resources.localized("receipt.rideId")
            // A ride without ride_id, or no ride at all, still shows the label followed by a
            // single trailing space.
            val rideId = ride?.ride_id ?: ""
            val rideIdLine = rideIdLabel + " " + rideId
            val rideIdSize = CreditIconCache.sp(10)
            val rideIdColor = AppTheme.mutedTextColor(composer)
            val rideIdModifier = SizeKt.a
            val centered = TextAlign(3)
            TextKt.text(rideIdLine, rideIdModifier, rideIdColor, rideIdSize, null, null, null, 0L, null, centered, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130544)
            composer.end(true)
        }
        return Unit.INSTANCE
    }
}
