/*
 * Renders one of six composable bodies, chosen by kind: a map of filtered route stops (0), a
 * radio-button row for an offline region (1), a wallet payment block (2), a text button disabled
 * while a flag is set (3), a top app bar (4), and a column of two full-width entries (any other
 * kind). The four constructor slots are untyped, and each branch casts them to what it needs, so
 * the meaning of state, ride and region depends on kind. A mismatched pairing fails with a
 * ClassCastException. Layout nodes are emitted by hand: each startReusableNode is followed by node
 * creation or reuse, then the measure policy, locals, key hash and modifier are set, and a
 * matching endNode must close it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.RadioButtonTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.LatLngPoint as MapPoint
import app.driver.MarkerData as MapMarker
import app.driver.MapSection
import app.favorites.LanguageViewModel as Strings
import app.offline.RegionSpec as OfflineRegion
import app.theme.AppTheme
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideRequest

/**
 * Composable body shared by several screens; [kind] selects which one this instance renders.
 */
class RideScreenContent(
    val state: Any?,
    val kind: Int,
    val ride: Any?,
    val region: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Secondary constructor for kind 1: it fixes kind to 1 and reorders the arguments, so state
     * holds the selected region id, ride holds the translations and region holds the region
     * itself.
     */
    constructor(region: OfflineRegion, state: MutableState<*>, ride: MutableState<*>) : this(state, 1, ride, region)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val empty = Composer.Empty
        val modifier = Modifier
        val unit = Unit
        val composer = composerArg as Composer
        // Only the low two bits of the change flags are kept. Every branch skips its body when
        // they equal 2 and the composer is skipping, and otherwise draws everything below.
        val flags = (changedArg as Int) and 3
        when (kind) {
            0 -> if (flags == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // In kind 0, state holds the map origin, ride holds an optional marked location
                // and region holds the list of stops.
                val origin = (state as MutableState<*>).value as MapPoint?
                val markers = ArrayList<MapMarker>()
                val markedLocation = (ride as MutableState<*>).value as Location?
                if (markedLocation != null && markedLocation.lat != 0.0 && markedLocation.lng != 0.0) {
                    // A marked location becomes a single brand-colored marker only when both
                    // coordinates are non-zero; a point with latitude 0 or longitude 0 is dropped.
                    markers.add(MapMarker(markedLocation.lat, markedLocation.lng, AppTheme.brand))
                }
                val markerList = markers.toList()
                val stops = (region as MutableState<*>).value as List<Location>
                val placedStops = ArrayList<Location>()
                // Stops with a zero coordinate are filtered out the same way before the limit is
                // applied. For example, 10 stops with two at 0,0 leave 8 candidates.
                for (v in stops) { if (v.lat != 0.0 && v.lng != 0.0) placedStops.add(v) }
                // take(8) keeps at most the first eight survivors in their order; a shorter list
                // passes through whole.
                val firstStops = placedStops.take(8) as Iterable<Location>
                // Skip stops closer than 70 m to one already kept.
                val keptPoints = ArrayList<MapPoint>()
                loop@ for (stop in firstStops) {
                    if (keptPoints.isNotEmpty()) {
                        for (kept in keptPoints) {
                            val out = FloatArray(1)
                            // distanceBetween writes the distance in meters into out[0]. The first
                            // kept point closer than 70 m sends control on to the next stop. The
                            // first stop is always kept, and order decides which of two close
                            // stops survives: stops 50 m apart keep only the earlier one.
                            android.location.Location.distanceBetween(kept.latitude, kept.longitude, stop.lat, stop.lng, out)
                            if (out[0] < 70f) continue@loop
                        }
                    }
                    keptPoints.add(MapPoint(stop.lat, stop.lng))
                }
                // The kept points become the route and the marker list becomes the alternates;
                // line width, padding and dark mode are fixed values here.
                ComposerCalls.run(composer) { MapSection(routePoints = keptPoints, origin = origin, alternates = markerList, width = 15.0, padding = 60.0, darkMode = true) }
            }
            1 -> if (flags == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The outer column is padded by 16 dp and holds one row. That row holds the radio
                // button, a spacer and a text column, which in turn holds the title row and the
                // description.
                val paddedModifier = modifier.padding(16.dp)
                val top = Arrangement.Top
                val start = Alignment.Start
                val columnPolicy = ComposerCalls.columnMeasurePolicy(top, start, composer, 0)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(paddedModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // When the composer is inserting, this position is being composed for the first
                // time and a new node is created; otherwise the existing node is reused and only
                // the setters below apply changes.
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on first insert or when it differs from the
                // remembered value, so an unchanged hash is not reapplied on recomposition.
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val centerVertically = Alignment.CenterVertically
                val fillWidth: Modifier = Modifier.fillMaxWidth()
                val startArrangement = Arrangement.Start
                val rowPolicy = ComposerCalls.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                // The row fills the available width and centers its children vertically.
                val rowModifier = composer.materialize(fillWidth)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                val selectedState: State<*> = state as MutableState<*>
                // selected is the id of the chosen region and may be null. The radio is on only
                // when it equals this region's id.
                val selected = selectedState.value as String?
                val option = region as OfflineRegion
                val regionId = option.id
                val isSelected = selected == regionId
                // The click handler is kept in a remembered slot. It is rebuilt only on first
                // composition, when the slot is Empty, or when the region instance changes.
                // Recompositions with the same region therefore hand the radio button the same
                // handler object.
                val regionChanged = composer.changedInstance(option)
                var onSelect = composer.rememberedValue()
                if (regionChanged || onSelect === empty) {
                    onSelect = ClickAction(5, option, selectedState)
                    composer.updateRememberedValue(onSelect)
                }
                val onClick = onSelect as () -> Unit
                val brand = AppTheme.brand
                val unspecified = Color.Unspecified
                val colorScheme = composer.consume(LocalColorScheme) as ColorScheme
                var defaults = colorScheme.defaultRadioButtonColorsCached
                // The defaults are computed once and stored on colorScheme.defaultRadioButtonColorsCached, and later
                // compositions reuse them.
                if (defaults == null) {
                    val radioToken = RadioButtonTokens
                    // Each default comes from the Material radio button tokens, resolved against
                    // the current color scheme. The two disabled colors are dimmed to 0.38 alpha.
                    val defaultSelected = colorScheme.fromToken(radioToken.SelectedIconColor)
                    val defaultUnselected = colorScheme.fromToken(radioToken.UnselectedIconColor)
                    val defaultDisabledSelected = colorScheme.fromToken(radioToken.DisabledSelectedIconColor).copy(alpha = 0.38f)
                    val defaultDisabledUnselected = colorScheme.fromToken(radioToken.DisabledUnselectedIconColor).copy(alpha = 0.38f)
                    defaults = RadioButtonColors(defaultSelected, defaultUnselected, defaultDisabledSelected, defaultDisabledUnselected)
                    colorScheme.defaultRadioButtonColorsCached = defaults
                }
                // 16 marks an unspecified color; fall back to the defaults then.
                val selectedColor = if (brand != Color.Unspecified) brand else defaults.selectedColor
                // unspecified is Color.Unspecified, so this test and the two after it always pick
                // the default colors. Only the selected slot can differ: it takes brand whenever
                // brand is specified.
                val unselectedColor = if (unspecified != Color.Unspecified) unspecified else defaults.unselectedColor
                val disabledSelectedColor = if (unspecified != Color.Unspecified) unspecified else defaults.disabledSelectedColor
                // The test is written the other way round from the two lines above, but it chooses
                // the same way: defaults.disabledUnselectedColor only when unspecified is 16.
                val disabledUnselectedColor = if (unspecified == Color.Unspecified) defaults.disabledUnselectedColor else unspecified
                // The radio button receives the merged colors and the remembered click handler.
                ComposerCalls.RadioButton(isSelected, onClick, null, false, RadioButtonColors(selectedColor, unselectedColor, disabledSelectedColor, disabledUnselectedColor), null, composer, 0, 44)
                ComposerCalls.Spacer(modifier.width(8.dp), composer, 0)
                val textColumnPolicy = ComposerCalls.columnMeasurePolicy(top, start, composer, 0)
                val textColumnHash = composer.compoundKeyHash
                val textColumnLocals = composer.currentCompositionLocalMap
                val textColumnModifier = composer.materialize(modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(textColumnPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(textColumnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                    composer.updateRememberedValue(textColumnHash); composer.apply(textColumnHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(textColumnModifier, setModifier)
                val titleRowPolicy = ComposerCalls.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                val titleRowHash = composer.compoundKeyHash
                val titleRowLocals = composer.currentCompositionLocalMap
                val titleRowModifier = composer.materialize(modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(titleRowPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(titleRowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != titleRowHash) {
                    composer.updateRememberedValue(titleRowHash); composer.apply(titleRowHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(titleRowModifier, setModifier)
                // The title row starts with an 18 dp map icon tinted with brand, followed by a 6
                // dp gap.
                ComposerCalls.Icon(Icons.Filled.Map, null, modifier.size(18.dp), brand, composer, 3504, 0)
                ComposerCalls.Spacer(modifier.width(6.dp), composer, 0)
                // Only the id "syria" selects the syria keys; any other id falls back to the
                // aleppo keys.
                val isSyria = regionId == "syria"
                val translations = ride as MutableState<*>
                val regionTitle = RideScreens.text(translations, if (isSyria) "offline.syriaSection" else "offline.aleppoSection")
                val titleSize = 15.sp
                val titleWeight = FontWeight.SemiBold
                ComposerCalls.Text(regionTitle, null, AppTheme.textPrimary(composer), titleSize, null, titleWeight, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 199680, 0, 0x1ffd2)
                // Four startReusableNode() calls come before this point (column, row, text column, title row).
                // This endNode() pairs with the title row, and the three at the end pair with the
                // rest, so the order must be kept.
                composer.endNode()
                // A 4 dp gap separates the title row from the description.
                ComposerCalls.Spacer(modifier.height(4.dp), composer, 0)
                // This must stay the same test as isSyria, so that the title and description
                // describe the same region.
                val regionDescription = RideScreens.text(translations, if (regionId == "syria") "offline.syriaDesc" else "offline.aleppoDesc")
                val descSize = 12.sp
                ComposerCalls.Text(regionDescription, null, AppTheme.textSecondary(composer), descSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                // In order, these close the text column, the row and the outer column.
                composer.endNode(); composer.endNode(); composer.endNode()
            }
            2 -> if (flags == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val sheetPadding = modifier.padding(12.dp)
                val columnPolicy = ComposerCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(sheetPadding)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                // In kind 2, state holds the strings, ride is a nullable string passed as the
                // format argument of the pay text, and region holds the ride request.
                val strings = state as Strings
                val payViaWalletText = strings.get("receipt.payViaWallet").format(ride as String?)
                val bodySize = AppTheme.bodyTextSize
                val titleWeight = FontWeight.SemiBold
                ComposerCalls.Text(payViaWalletText, null, AppTheme.textPrimary(composer), bodySize, null, titleWeight, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 199680, 0, 0x1ffd2)
                ComposerCalls.Spacer(modifier.height(4.dp), composer, 0)
                val row = region as RideRequest
                // When payment_account_name is blank, the suffix is an empty string and only
                // payment_account is shown.
                ComposerCalls.Text(row.payment_account + (if (!row.payment_account_name.isBlank()) " — " + row.payment_account_name else ""), null, AppTheme.textSecondary(composer), bodySize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                // A missing ride_id is replaced by an empty string, so the reference line is still
                // drawn.
                val ref = strings.get("receipt.shamCashRef").format(row.ride_id ?: "")
                ComposerCalls.Text(ref, null, AppTheme.textMuted(composer), AppTheme.smallTextSize, null, null, null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                // Only one node was started in this branch, so a single endNode closes the column.
                composer.endNode()
            }
            3 -> if (flags == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The button is enabled only while the Boolean in state is false: false enables it
                // and true disables it.
                val enabled = !((state as MutableState<*>).value as Boolean)
                var onClick = composer.rememberedValue()
                // The handler wraps the ride state and is built only on first composition. Nothing
                // rebuilds it later, so it keeps the state object it captured first.
                if (onClick === empty) {
                    onClick = StateAction(14, ride as MutableState<Boolean>)
                    composer.updateRememberedValue(onClick)
                }
                val action = onClick as () -> Unit
                val strings = region as Strings
                // composableLambda remembers the wrapper at this position under a fixed key and
                // updates its block, so recompositions reuse one lambda object for the label.
                ComposerCalls.TextButton(action, null, enabled, null, null, null, null, null, null, composableLambda(composer, -1240927154, true, PlacesComposables(strings, 18)), composer, 805306374, 506)
            }
            4 -> if (flags == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // In kind 4, state is a function used for the title content, ride is a Context and
                // region is the navigation callback; the last two go to the navigation icon
                // content.
                val panel = state as (Any?) -> Any?
                val title = composableLambda(composer, 1891785866, true, TitleContent(0, panel))
                val context = ride as Context
                val navigationAction = region as () -> Unit
                val navigationIcon = composableLambda(composer, 166943628, true, NavigationIconContent(2, context, navigationAction))
                val barHeight = androidx.compose.material3.TopAppBarDefaults.TopAppBarExpandedHeight
                // The bar uses the expanded default height and passes AppTheme.surface plus two
                // unspecified colors to topAppBarColors.
                ComposerCalls.TopAppBar(title, null, navigationIcon, null, barHeight, null, ComposerCalls.topAppBarColors(AppTheme.surface(composer), Color.Unspecified, Color.Unspecified, composer, 30), composer, 390)
            }
            else -> if (flags == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The default branch lays out a column padded by 28 dp, centered horizontally with
                // 14 dp between children, holding two 54 dp tall full-width entries.
                val paddedModifier = modifier.padding(28.dp)
                val centerHorizontally = Alignment.CenterHorizontally
                val startArrangement = Arrangement.Start
                val columnPolicy = ComposerCalls.columnMeasurePolicy(Arrangement.spacedBy(14.dp), centerHorizontally, composer, 54)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(paddedModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                val fillWidth: Modifier = Modifier.fillMaxWidth()
                val buttonHeight = 54f
                val firstButtonModifier = fillWidth.height(buttonHeight.dp)
                val cornerRadius = 16f
                val buttonShape = RoundedCornerShape(cornerRadius.dp)
                val defaultPadding = androidx.compose.material3.ButtonDefaults.ContentPadding
                val cardColors = ComposerCalls.buttonColors(Color.Transparent, Color.Unspecified, composer, 14)
                val noPadding = 0f
                // Zero padding on all four sides leaves the title content the full button area.
                val padding = PaddingValues(noPadding.dp, noPadding.dp, noPadding.dp, noPadding.dp)
                val strings = region as Strings
                val title = composableLambda(composer, 167571824, true, PlacesComposables(strings, 22))
                // The first entry is a Button on a transparent background with a 16 dp rounded
                // shape, receiving state as its click handler.
                ComposerCalls.Button(state as () -> Unit, firstButtonModifier, false, buttonShape, cardColors, null, null, padding, null, title, composer, 817889328, 356)
                val secondButtonModifier = fillWidth.height(buttonHeight.dp)
                val pillShape = RoundedCornerShape(cornerRadius.dp)
                val pillColor = AppTheme.buttonColor(composer)
                val content = composableLambda(composer, -1997241931, true, ScreenContent(strings, 23))
                // The second entry is a Surface with the same rounded shape and the theme button
                // color, receiving ride as its click handler.
                ComposerCalls.Surface(ride as () -> Unit, secondButtonModifier, false, pillShape, pillColor, Color.Unspecified, 0.dp, null, null, content, composer, 48, 996)
                // Closes the single column started in this branch.
                composer.endNode()
            }
        }
        return unit
    }
}
