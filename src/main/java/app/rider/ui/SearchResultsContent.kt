/*
 * Draws one row of a lazy search list from the item index, in a layout chosen by mode. Mode 1
 * reads a FavoriteLocation, and every other mode reads a SearchResult from results. Each branch
 * remembers a click handler in the composer. Mode 0 and mode 1 hand that handler to
 * SearchResultCard, while any other mode builds a row of icon badge, spacer and text column node
 * by node. The divider under a row depends on resultsState's current size, not on results. The
 * file-level OptIn and Suppress annotations let the code call internal Compose APIs directly.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.favorites.RideViewModel
import app.theme.AppTheme
import com.brirotix.rider.shared.models.SearchResult
import com.brirotix.rider.ui.state.FavoriteLocation
import kotlin.jvm.internal.Lambda

/**
 * Acts as the item content of a lazy list, as a four-argument function of item scope, item index,
 * composer and the changed-flag word. Every field is captured at construction and passed on into
 * the click handlers. Mode is fixed per instance, so one instance always draws the same layout.
 */
class SearchResultsContent(
    private val results: List<Any>,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val searchViewModel: RideViewModel,
    private val onSelected: () -> Unit,
    private val destinationFocusRequester: FocusRequester,
    private val modeState: MutableState<String>,
    private val pickupText: MutableState<String>,
    private val destinationText: MutableState<String>,
    private val resultsState: MutableState<List<Any>>,
    private val mode: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The changed word gives each parameter a three-bit slot starting at bit 1, and bit 0
        // forces recomposition. Bits 1–2 cover scope here and bits 4–5 cover index.
        var bits = changed
        // When the caller left scope's slot unknown, it is filled from the composer: 4 if scope
        // changed, 2 if it did not.
        if (changed and 6 == 0) {
            bits = bits or (if (composer.changed(scope)) 4 else 2)
        }
        // Index is handled the same way, shifted into its own slot: 32 if it changed, 16 if it did
        // not.
        if (changed and 0x30 == 0) {
            bits = bits or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when bit 0 is clear, bits 1, 4 and 7 are set, and the composer allows
        // skipping. For example, changed 0x80 with scope and index both unchanged gives 0x80 or 2
        // or 16 = 0x92, so the previous output is kept.
        if (bits and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // The cast of results[index] depends on mode. A list holding the other item type makes the
        // cast throw ClassCastException.
        when (mode) {
            0 -> {
                val result = results[index] as SearchResult
                // Each branch opens a replaceable group under its own key, so content from one
                // branch is never matched against slots from another.
                composer.startReplaceableGroup(871967040)
                val icon = Icons.Filled.LocationOn
                val tint = AppTheme.placeholderTint
                val container = tint.copy(alpha = 0.15f)
                // The divider appears under every row but the last of resultsState. With three
                // results, index 2 gives 2 < 2, which is false, so that row has no divider.
                val hasNext = index < resultsState.value.size - 1
                // The handler is rebuilt only when one of these six inputs changed since the last
                // composition, or when nothing is remembered yet (Empty). Otherwise the stored
                // handler is reused.
                var inputsChanged = composer.changed(keyboardController) or
                    composer.changedInstance(context) or
                    composer.changedInstance(focusManager) or
                    composer.changedInstance(result)
                inputsChanged = inputsChanged or composer.changedInstance(searchViewModel) or
                    composer.changed(onSelected)
                var click = composer.rememberedValue()
                if (inputsChanged || click == Composer.Companion.Empty) {
                    // The last argument is 0 for this card layout, while the inline fallback
                    // layout passes 1.
                    click = SearchResultHandler(
                        keyboardController,
                        context,
                        focusManager,
                        result,
                        searchViewModel,
                        destinationFocusRequester,
                        onSelected,
                        modeState,
                        pickupText,
                        destinationText,
                        0,
                    )
                    // The handler is stored in the current slot so that the next composition's
                    // rememberedValue returns it.
                    composer.updateRememberedValue(click)
                }
                SearchResultCard(
                    icon = icon,
                    iconTint = tint,
                    iconContainerColor = container,
                    title = result.name,
                    address = result.address,
                    onClick = click as () -> Unit,
                    showDivider = hasNext,
                    composer = composer,
                    changed = 0x1B0,
                )
                // Closes the group opened for this branch. Each start call must stay paired with
                // its end call.
                composer.endReplaceableGroup()
            }
            1 -> {
                val favorite = results[index] as FavoriteLocation
                composer.startReplaceableGroup(740297663)
                // The icon follows iconType's ordinal: 0 gives Home, 1 gives Work and 2 gives
                // Place. Any other ordinal throws NoWhenBranchMatchedException.
                val icon = when (favorite.iconType.ordinal) {
                    0 -> Icons.Filled.Home
                    1 -> Icons.Filled.Work
                    2 -> Icons.Filled.Place
                    else -> throw NoWhenBranchMatchedException()
                }
                // Each icon type has its own tint, and the container below uses that tint at 15%
                // alpha.
                val tint = when (favorite.iconType.ordinal) {
                    0 -> Color(0xFF4D8C57)
                    1 -> Color(0xFF3D6B47)
                    2 -> Color(0xFF10B981)
                    else -> throw NoWhenBranchMatchedException()
                }
                val container = tint.copy(alpha = 0.15f)
                val hasNext = index < resultsState.value.size - 1
                var inputsChanged = composer.changed(keyboardController) or
                    composer.changedInstance(context) or
                    composer.changedInstance(focusManager) or
                    // The favorite is compared with changed, which uses equality, while
                    // SearchResult items are compared with changedInstance, which uses identity.
                    composer.changed(favorite)
                inputsChanged = inputsChanged or composer.changedInstance(searchViewModel) or
                    composer.changed(onSelected)
                var click = composer.rememberedValue()
                if (inputsChanged || click == Composer.Companion.Empty) {
                    // Favorites use FavoriteSelectAction, with 1 as the last argument, instead of
                    // SearchResultHandler.
                    click = FavoriteSelectAction(
                        keyboardController,
                        context,
                        focusManager,
                        favorite,
                        searchViewModel,
                        destinationFocusRequester,
                        onSelected,
                        modeState,
                        pickupText,
                        destinationText,
                        1,
                    )
                    composer.updateRememberedValue(click)
                }
                SearchResultCard(
                    icon = icon,
                    iconTint = tint,
                    iconContainerColor = container,
                    title = favorite.name,
                    address = favorite.address,
                    onClick = click as () -> Unit,
                    showDivider = hasNext,
                    composer = composer,
                    changed = 0,
                )
                composer.endReplaceableGroup()
            }
            else -> {
                // This fallback layout caches its handler the same way as mode 0, but builds the
                // row inline instead of through SearchResultCard.
                val result = results[index] as SearchResult
                composer.startReplaceableGroup(-1098313157)
                val fillWidth = Modifier.fillMaxWidth()
                var inputsChanged = composer.changed(keyboardController) or
                    composer.changedInstance(context) or
                    composer.changedInstance(focusManager) or
                    composer.changedInstance(result)
                inputsChanged = inputsChanged or composer.changedInstance(searchViewModel) or
                    composer.changed(onSelected)
                var click = composer.rememberedValue()
                if (inputsChanged || click == Composer.Companion.Empty) {
                    click = SearchResultHandler(
                        keyboardController,
                        context,
                        focusManager,
                        result,
                        searchViewModel,
                        destinationFocusRequester,
                        onSelected,
                        modeState,
                        pickupText,
                        destinationText,
                        1,
                    )
                    composer.updateRememberedValue(click)
                }
                val horizontalPadding = 20.dp
                // The whole row is clickable and padded only at the start. The same 20 dp is
                // reused for the divider's side padding.
                val modifier = fillWidth.clickable(onClick = click as () -> Unit).padding(
                    start = horizontalPadding,
                )

                // Row: icon badge, spacer, then name and address
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                // Each node below follows the same sequence. It takes the key hash and composition
                // locals and materializes the modifier. It then creates the node on first
                // insertion or reuses the existing one, and sets the measure policy, locals, key
                // hash and modifier on it.
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // createNode runs only while new content is being inserted. On recomposition,
                // useNode moves onto the node already in the tree.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                // The key hash is applied only on insertion or when it differs from the remembered
                // one, so an unchanged hash is not reapplied on every recomposition.
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash)
                    composer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)

                // Box: tinted rounded badge with the icon centered
                val badge = Modifier.size(40.dp).clip(RoundedCornerShape(AppTheme.iconCornerRadius))
                // Uses the same placeholder tint as mode 0, drawn at 15% alpha behind an 18 dp
                // icon inside a 40 dp clipped badge.
                val iconTint = AppTheme.placeholderTint
                val badgeModifier = badge.background(iconTint.copy(alpha = 0.15f), RectangleShape)
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifier = materializeModifier(composer, badgeModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    composer.updateRememberedValue(boxKeyHash)
                    composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
                ComposerCalls.Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = iconTint,
                    composer = composer,
                    changed = 3504,
                )
                // Closes the badge box, so the spacer and column that follow become further
                // children of the row.
                composer.endNode()

                ComposerCalls.Spacer(modifier = Modifier.width(16.dp), composer = composer)

                // Column: name over address, taking the remaining width
                val columnWeight = with(RowScopeInstance) { Modifier.weight(1f) }
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                // weight(1f) comes from RowScopeInstance, so the column takes whatever width the
                // badge and the 16 dp spacer leave.
                val columnModifier = materializeModifier(composer, columnWeight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                ComposerCalls.Text(
                    text = result.name,
                    color = AppTheme.textPrimary(composer),
                    fontSize = AppTheme.titleTextSize,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(textDirection = TextDirection.Content),
                    composer = composer,
                    changed = 199680,
                    changed1 = 0,
                )
                // The address is capped at two lines with an ellipsis, while the name above has no
                // line limit.
                ComposerCalls.Text(
                    text = result.address,
                    color = AppTheme.textSecondary(composer),
                    fontSize = AppTheme.bodyTextSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(textDirection = TextDirection.Content),
                    composer = composer,
                    changed = 3072,
                    changed1 = 3120,
                )
                // The first endNode closes the column and the second closes the row.
                composer.endNode()
                composer.endNode()

                // Uses the same last-row check as the card branches.
                if (index < resultsState.value.size - 1) {
                    composer.startReplaceableGroup(-1095092692)
                    val dividerColor = AppTheme.dividerColor(composer)
                    ComposerCalls.HorizontalDivider(
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        color = dividerColor,
                        composer = composer,
                        changed = 6,
                    )
                    composer.endReplaceableGroup()
                } else {
                    // An empty group under its own key stands where the divider group would be, so
                    // both outcomes open and close one group.
                    composer.startReplaceableGroup(-1094983293)
                    composer.endReplaceableGroup()
                }
                // Closes the outer group opened for this fallback branch.
                composer.endReplaceableGroup()
            }
        }
    }
}
