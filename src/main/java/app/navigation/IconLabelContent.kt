package app.navigation

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import animation.KeyHashUpdater
import app.theme.AppTheme
import app.ui.content.IconButton
import app.ui.content.Text
import graphics.IconPainter
import layout.Arrangements
import layout.LinearLayouts
import layout.SpacerComposable
import node.ComposeUiNodeSetters
import runtime.ComposeRecomposer
import runtime.Composer
import text.TextWeight
import ui.Alignment2
import ui.ModifierCompanion
import ui.ModifierMaterializer

// Index 0 draws a tab icon, any other index an icon followed by its label in a row
class IconLabelContent(
    @JvmField val selected: Boolean,
    @JvmField val text: String,
    @JvmField val index: Int,
    @JvmField val source: Any?
) : Function2<Composer, Int, Unit> {
    /**
     * The body is skipped only when the low two bits of changed equal 2 and the composer is
     * skipping. Any other combination emits the content again.
     */
    override fun invoke(c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                if (changed and 0x3 != 2 || !c.skipping) {
                    // At index 0, source must be a TabItem, or the cast throws ClassCastException.
                    // The selected flag picks which of its two icons is drawn.
                    IconButton(
                        if (selected) (source as TabItem).selectedIcon else (source as TabItem).unselectedIcon,
                        text,
                        SizeKt.size(ModifierCompanion.INSTANCE, 24f),
                        0L,
                        c,
                        384,
                        8
                    )
                } else {
                    // Nothing is emitted in this case, so the composer is moved past this group to
                    // keep its position in step.
                    c.skipToGroupEnd()
                }
            }
            else -> {
                if (changed and 0x3 != 2 || !c.skipping) {
                    // Padding is applied before the full-width fill in this modifier chain.
                    val modifier = PaddingKt.padding(ModifierCompanion.INSTANCE, 0f, 10f, 1)
                        .then(SizeKt.FillWholeMaxWidth)
                    val measurePolicy = LinearLayouts.measurePolicy(
                        Arrangements.center,
                        Alignment2.center,
                        c,
                        54
                    )
                    // The key hash and composition locals are read before the node starts, so they
                    // describe the enclosing position.
                    val localCompositionKeyHash = c.compositeKeyHash
                    val localMap = c.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(c, modifier)
                    val nodeFactory = ComposeUiNodeSetters.nodeFactory
                    // This node stays open until c.end(true) below. Everything emitted in between
                    // becomes its content.
                    c.startReusableNode()
                    // When inserting (first composition at this position) a new node is built.
                    // Otherwise the existing node is reused.
                    if (c.inserting) {
                        c.createNode(nodeFactory)
                    } else {
                        c.useNode()
                    }
                    ComposeRecomposer.set(c, ComposeUiNodeSetters.setMeasurePolicy, measurePolicy)
                    ComposeRecomposer.set(c, ComposeUiNodeSetters.setCompositionLocals, localMap)
                    val setHash = ComposeUiNodeSetters.setCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value. This avoids the same write on every recomposition.
                    if (c.inserting || c.rememberedValue() != localCompositionKeyHash) {
                        KeyHashUpdater.update(localCompositionKeyHash, c, localCompositionKeyHash, setHash)
                    }
                    val setModifier = ComposeUiNodeSetters.setModifier
                    ComposeRecomposer.set(c, setModifier, materialized)
                    // Each colour lookup sits in its own replace group with a distinct key.
                    // Toggling selected then swaps groups instead of reusing the other branch's
                    // slots.
                    val tint = if (selected) {
                        c.startReplaceGroup(-141353186)
                        val ret = AppTheme.selectedIconColor
                        c.end(false)
                        ret
                    } else {
                        c.startReplaceGroup(-141352672)
                        val ret = AppTheme.unselectedColor(c)
                        c.end(false)
                        ret
                    }
                    // Here source must be an IconPainter, unlike index 0.
                    IconButton(
                        source as IconPainter,
                        text,
                        SizeKt.size(ModifierCompanion.INSTANCE, 18f),
                        tint,
                        c,
                        384,
                        0
                    )
                    SpacerComposable.spacer(c, SizeKt.width(ModifierCompanion.INSTANCE, AppTheme.iconLabelSpacing))
                    Text(
                        text,
                        null,
                        run {
                            // The label colour follows the same selected/unselected split as the
                            // icon tint. The selected case uses its own text colour.
                            val isSelected = selected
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
                        TextWeight.LABEL,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        c, 199680, 0, 131026
                    )
                    // This closes the node opened by startReusableNode. Removing it leaves the
                    // composer inside an unclosed node.
                    c.end(true)
                } else {
                    c.skipToGroupEnd()
                }
            }
        }
    }
}
