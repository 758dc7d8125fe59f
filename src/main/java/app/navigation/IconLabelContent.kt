/*
 * Renders the content of one navigation item as a composable lambda object. The composer and
 * change bits arrive through invoke, and the index fixed at construction picks the branch. At
 * index 0, source is cast to TabItem, and selected chooses between its two icons. At any other
 * index, source must be an ImageVector, and the code builds a centred row of icon, spacer and text
 * by driving node creation and node updates through the Composer directly. Both branches do no
 * work when the low two bits of changed equal 2 and the composer is skipping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.rider.ui.ComposerCalls
import app.rider.ui.end

// Index 0 draws a tab icon, any other index an icon followed by its label in a row
class IconLabelContent(
    @JvmField val selected: Boolean,
    @JvmField val text: String,
    @JvmField val index: Int,
    @JvmField val source: Any?
) : Function2<Composer, Int, Unit> {
    override fun invoke(c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                // Infix and binds tighter than !=, so (changed and 0x3) is compared with 2. For
                // example, changed = 6 gives 6 and 3 = 2, so with c.skipping true the icon call is
                // not made and the previous output is kept.
                if (changed and 0x3 != 2 || !c.skipping) {
                    // A source that is not a TabItem throws ClassCastException here. The icon is
                    // fixed at 24 dp with an unspecified tint, so only the chosen image differs
                    // between the two states.
                    ComposerCalls.Icon(
                        if (selected) (source as TabItem).selectedIcon else (source as TabItem).unselectedIcon,
                        text,
                        Modifier.size(24f.dp),
                        Color.Unspecified,
                        c,
                        384,
                        8
                    )
                } else {
                    // Skipping leaves the group's earlier output in place without running any of
                    // the calls inside it.
                    c.skipToGroupEnd()
                }
            }
            else -> {
                if (changed and 0x3 != 2 || !c.skipping) {
                    // Vertical padding of 10 dp comes before fillMaxWidth, so the row spans the
                    // full width and its content sits 10 dp from the top and bottom edges.
                    val modifier = Modifier.padding(vertical = 10f.dp)
                        .then(Modifier.fillMaxWidth())
                    // The children are packed together in the horizontal centre of the row, and
                    // each one is centred vertically.
                    val measurePolicy = ComposerCalls.rowMeasurePolicy(
                        Arrangement.Center,
                        Alignment.CenterVertically,
                        c,
                        54
                    )
                    // The key hash and local map are read before startReusableNode and then
                    // written into the node by the Updater calls below.
                    val localCompositionKeyHash = c.compoundKeyHash
                    val localMap = c.currentCompositionLocalMap
                    val materialized = c.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // On first composition (inserting), a new ComposeUiNode is created from the
                    // factory. On recomposition the existing node is reused, so the Updater calls
                    // that follow apply to whichever node is current.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    Updater<ComposeUiNode>(c).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is kept in a remembered slot so it is reapplied only when it
                    // differs. For example, on recomposition with an unchanged hash, both checks
                    // fail and the node keeps the value it already has.
                    if (c.inserting || c.rememberedValue() != localCompositionKeyHash) {
                        c.updateRememberedValue(localCompositionKeyHash)
                        c.apply(localCompositionKeyHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(c).set(materialized, setModifier)
                    // Each colour branch opens a replace group with its own key and ends it before
                    // returning its value. As a result, flipping selected swaps one group for the
                    // other instead of mixing the slots of the two branches.
                    val tint = if (selected) {
                        c.startReplaceGroup(-141353186)
                        // The selected icon colour is a plain property read, whereas the
                        // unselected colour is obtained through the composer.
                        val ret = AppTheme.selectedIconColor
                        c.end(false)
                        ret
                    } else {
                        c.startReplaceGroup(-141352672)
                        val ret = AppTheme.unselectedColor(c)
                        c.end(false)
                        ret
                    }
                    // Here source must be an ImageVector, unlike index 0.
                    ComposerCalls.Icon(
                        source as ImageVector,
                        text,
                        Modifier.size(18f.dp),
                        tint,
                        c,
                        384,
                        0
                    )
                    // The spacer separates the 18 dp icon from the label, and its width comes from
                    // the theme rather than from a fixed value.
                    ComposerCalls.Spacer(Modifier.width(AppTheme.iconLabelSpacing), c)
                    ComposerCalls.Text(
                        text,
                        null,
                        run {
                            val isSelected = selected
                            // The text colour follows the same group pattern as the tint, but the
                            // selected state uses selectedTextColor, and both states read their
                            // colour through the composer.
                            val color = if (isSelected) {
                                c.startReplaceGroup(-141342945)
                                val ret = AppTheme.selectedTextColor(c)
                                c.end(false)
                                ret
                            } else {
                                c.startReplaceGroup(-141342400)
                                val ret = AppTheme.unselectedColor(c)
                                c.end(false)
                                ret
                            }
                            color
                        },
                        AppTheme.labelFontSize,
                        null,
                        FontWeight.Medium,
                        null, TextUnit.Unspecified, null, null, TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null,
                        c, 199680, 0, 131026
                    )
                    // The icon, spacer and text must stay between startReusableNode and this
                    // end(true) call.
                    c.end(true)
                } else {
                    // This uses the same skip rule as the index 0 branch.
                    c.skipToGroupEnd()
                }
            }
        }
    }
}
