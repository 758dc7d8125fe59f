/*
 * Supplies one two-argument function object whose behaviour is fixed by an integer kind at
 * construction. Kinds 0 and 1 take a Composer and a change mask: kind 0 emits an offline-map
 * status row with an icon and two localized lines of text, and kind 1 builds a Typography from the
 * app font family, remembers it, and passes it with a colour scheme and the payload content to
 * MaterialTheme. Kind 2 and all other kinds take a CharSequence and a start index, and return the
 * position and length of the next delimiter, or null. Between constructor and invoke, the only
 * shared state is the three constructor values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.rider.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Typography
import androidx.compose.material3.tokens.TypographyTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudDownload
import app.theme.AppTheme

/**
 * Two-argument lambda shared by several call sites; [kind] selects which body runs.
 */
class OfflineTilesLambda(
    val flag: Boolean,
    val payload: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the same three values with payload first and forwards them to the primary constructor
     * in its order, so both argument orders build identical objects.
     */
    constructor(payload: Any?, flag: Boolean, kind: Int) : this(flag, payload, kind)

    /**
     * What p1 and p2 mean also depends on kind: kinds 0 and 1 cast them to Composer and Int, and
     * the other kinds cast them to CharSequence and Int start index. Kinds 0 and 1 always return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The payload type depends on kind: MutableState<String> for 0, FontFamily for 1, List<String> for
        // 2, and CharArray otherwise. Any other type fails its cast with ClassCastException.
        when (kind) {
            // Offline map tiles status row: icon followed by a title and a subtitle.
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and getSkipping() is true; in
                // that case skipToGroupEnd() is called instead.
                if (((changed and 3) != 2) || !composer.skipping) {
                    // flag drives every choice in this row: the icon, its tint, and both text
                    // keys.
                    val ready = flag
                    val fillModifier = Modifier.padding(20.dp)
                    // Despite its name, this is a row policy: children are placed from the start
                    // and centred vertically.
                    val columnPolicy =
                        ComposerCalls.rowMeasurePolicy(
                            Arrangement.Start,
                            Alignment.CenterVertically,
                            composer,
                            48,
                        )
                    // Captured before the outer node opens and compared with the remembered value
                    // below to decide whether the key-hash setter must run.
                    val localRecomposeScope = composer.compoundKeyHash
                    val density = composer.currentCompositionLocalMap
                    // The padding modifier is resolved against the composer here, before the node
                    // opens, and is applied to the node only after the measure policy and locals
                    // are set.
                    val columnModifier = ComposeCalls.materializeModifier(composer, fillModifier)
                    // One factory serves both the outer row node and the inner text-column node.
                    val factory = ComposeUiNode.Constructor
                    // This opens the outer node. It and the inner node opened further down are
                    // closed by the two endNode() calls at the end, so adding or removing either
                    // side unbalances the composer.
                    composer.startReusableNode()
                    // On first composition a new layout node is created; on recomposition the
                    // existing node at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The alias refers to the same composer, so the setters below act on whichever
                    // node is currently open.
                    val nodeComposer = composer
                    ComposeCalls.set(
                        nodeComposer,
                        ComposeUiNode.SetMeasurePolicy,
                        columnPolicy,
                    )
                    ComposeCalls.set(nodeComposer, ComposeUiNode.SetResolvedCompositionLocals, density)
                    val setters = ComposeUiNode.SetCompositeKeyHash
                    // Setters are applied only on the inserting path or when getCompoundKeyHash() no longer matches the
                    // stored scope.
                    if (composer.inserting || composer.rememberedValue() != localRecomposeScope) {
                        ComposeCalls.setCompositeKeyHash(localRecomposeScope, composer, localRecomposeScope, setters)
                    }
                    // The modifier is set last, after the policy, locals and key hash.
                    ComposeCalls.set(nodeComposer, ComposeUiNode.SetModifier, columnModifier)
                    val icon =
                        if (ready) Icons.Filled.CheckCircle else Icons.Filled.CloudDownload
                    // Each branch opens a group under its own key and closes it with endReplaceGroup(). The
                    // hoverColor read must stay between the two calls.
                    val tint =
                        if (ready) {
                            composer.startReplaceGroup(1220552700)
                            composer.endReplaceGroup()
                            AppTheme.focusTint
                        } else {
                            composer.startReplaceGroup(1220553121)
                            val hover = AppTheme.hoverColor(composer)
                            composer.endReplaceGroup()
                            hover
                        }
                    // Icon, spacer and inner column become the three children of the outer row in
                    // this order.
                    val iconBtnModifier = Modifier.size(32.dp)
                    ComposerCalls.Icon(icon, null, iconBtnModifier, tint, composer, 432, 0)
                    // The 16dp spacer sits between the 32dp icon and the text column.
                    ComposerCalls.Spacer(Modifier.width(16.dp), composer, 6)
                    // Title and subtitle are stacked from the top and aligned to the start edge.
                    val textColumnPolicy =
                        ComposerCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val localRecomposeScope2 = composer.compoundKeyHash
                    val density2 = composer.currentCompositionLocalMap
                    // The inner column gets a bare Modifier, so it has no padding of its own
                    // beyond the row's 20dp.
                    val columnModifier2 = ComposeCalls.materializeModifier(composer, Modifier)
                    // This node opens inside the outer one, so both text calls below become
                    // children of the inner column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(
                        nodeComposer,
                        ComposeUiNode.SetMeasurePolicy,
                        textColumnPolicy,
                    )
                    ComposeCalls.set(nodeComposer, ComposeUiNode.SetResolvedCompositionLocals, density2)
                    if (composer.inserting || composer.rememberedValue() != localRecomposeScope2) {
                        ComposeCalls.setCompositeKeyHash(localRecomposeScope2, composer, localRecomposeScope2, setters)
                    }
                    ComposeCalls.set(nodeComposer, ComposeUiNode.SetModifier, columnModifier2)
                    val titleKey = if (ready) "offline.tilesReady" else "offline.noTiles"
                    // The cast here also types the later subtitle call, which passes payload
                    // without repeating it.
                    val titleText = localize(payload as MutableState<String>, titleKey)
                    // The title is drawn in the outline tint at 16sp bold.
                    ComposeCalls.Text(
                        titleText,
                        null,
                        AppTheme.getOutlineTint(composer).value.toLong(),
                        16.sp.packedValue,
                        null,
                        FontWeight.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199680,
                        0,
                        131026,
                    )
                    // When ready is false, the subtitle key prompts a download instead of
                    // confirming that tiles are ready.
                    val subKey = if (ready) "offline.tilesReadySub" else "offline.downloadTilesSub"
                    val subText = localize(payload, subKey)
                    // The subtitle is drawn in the ripple tint at 13sp with no explicit weight.
                    ComposeCalls.Text(
                        subText,
                        null,
                        AppTheme.getRippleTint(composer).value.toLong(),
                        13.sp.packedValue,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131058,
                    )
                    // Closes the inner text column; the next call closes the outer row.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // When skipped, nothing is emitted and the row from the previous composition
                    // stays in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Theme wrapper: text styles built for the given font family are remembered.
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The skip rule matches kind 0: the body is bypassed only when the low two bits of
                // changed are 2 and the composer is skipping.
                if (((changed and 3) != 2) || !composer.skipping) {
                    // flag only picks the scheme passed to MaterialTheme. The remembered styles depend on
                    // content alone, so changing flag never rebuilds them.
                    val colorScheme = if (flag) AppTheme.textFieldColors else AppTheme.buttonColors
                    // content is read from the theme on every pass; only a change in its value
                    // triggers the rebuild below.
                    val content: FontFamily = AppTheme.appFontFamily
                    // Styles are rebuilt only when changed(content) reports a change or the stored value
                    // is Composer.Empty. Otherwise the Typography kept by updateRememberedValue is reused.
                    val localRecomposeScope = composer.changed(content)
                    var textStyles: Any? = composer.rememberedValue()
                    if (localRecomposeScope || textStyles === Composer.Empty) {
                        // s1 to s15 are passed to Typography by position, so they fill display,
                        // headline, title, body and label roles in groups of three. Reordering
                        // them swaps which role gets which style.
                        val s1 = TypographyTokens.DisplayLarge.copy(fontFamily = content)
                        val s2 = TypographyTokens.DisplayMedium.copy(fontFamily = content)
                        val s3 = TypographyTokens.DisplaySmall.copy(fontFamily = content)
                        // The three headline styles share bold weight and differ only in the size
                        // and line height taken from the theme.
                        val family = FontWeight.Bold
                        val s4 = TextStyle(fontSize = AppTheme.iconSizeLarge, fontWeight = family, fontFamily = content, lineHeight = AppTheme.iconSizeXL)
                        val s5 = TextStyle(fontSize = AppTheme.iconSizeMedium, fontWeight = family, fontFamily = content, lineHeight = AppTheme.iconSizeBig)
                        val s6 = TextStyle(fontSize = AppTheme.iconSizeSmall, fontWeight = family, fontFamily = content, lineHeight = AppTheme.iconSizeHuge)
                        // SemiBold is reused by the label-large style s13 further down as well as
                        // by the two title styles.
                        val family2 = FontWeight.SemiBold
                        val s7 = TextStyle(fontSize = AppTheme.iconSizeTiny, fontWeight = family2, fontFamily = content, lineHeight = AppTheme.iconSizeMed)
                        val s8 = TextStyle(fontSize = AppTheme.iconSizeMini, fontWeight = family2, fontFamily = content, lineHeight = AppTheme.iconSizeStd)
                        val s9 = TypographyTokens.TitleSmall.copy(fontFamily = content)
                        val family3 = FontWeight.Normal
                        val s10 = TextStyle(fontSize = AppTheme.iconSizeCompact, fontWeight = family3, fontFamily = content, lineHeight = AppTheme.iconSizeWide)
                        val s11 = TextStyle(fontSize = AppTheme.iconSizeNarrow, fontWeight = family3, fontFamily = content, lineHeight = AppTheme.iconSizeFull)
                        val s12 = TypographyTokens.BodySmall.copy(fontFamily = content)
                        // s13 copies s11's size and line height but uses SemiBold instead of
                        // Normal.
                        val s13 = TextStyle(fontSize = AppTheme.iconSizeNarrow, fontWeight = family2, fontFamily = content, lineHeight = AppTheme.iconSizeFull)
                        val family4 = FontWeight.Medium
                        val s14 = TextStyle(fontSize = AppTheme.iconSizeHalf, fontWeight = family4, fontFamily = content, lineHeight = AppTheme.iconSizeQuarter)
                        // The smallest label style uses fixed values, 10sp with 14sp line height,
                        // rather than theme sizes.
                        val s15 = TextStyle(fontSize = 10.sp, fontWeight = family4, fontFamily = content, lineHeight = 14.sp)
                        textStyles = Typography(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15)
                        // Storing the Typography here is what lets later passes reuse it without
                        // rebuilding.
                        composer.updateRememberedValue(textStyles)
                    }
                    // payload is forwarded unchanged as the theme's content, so its cast fails
                    // here if it is not a two-argument function.
                    ComposeCalls.MaterialTheme(
                        colorScheme,
                        null,
                        textStyles as Typography,
                        payload as Function2<*, *, *>,
                        composer,
                        0,
                        2,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Finds the first occurrence of any delimiter at or after the start index;
            // yields (index, delimiter length) or null.
            2 -> {
                // p1 is the text to search and p2 the start index; flag means ignore case.
                val chars = p1 as CharSequence
                var index = p2 as Int
                val delimiters = payload as List<String>
                val ignoreCase = flag
                var best: Pair<Int, String>? = null
                // The position-by-position scan runs when case is ignored or when the delimiter
                // count is anything other than one. Only a single case-sensitive delimiter takes
                // the indexOf path.
                if (ignoreCase || delimiters.size != 1) {
                    // A negative start becomes 0, so a start of -3 scans from the first character.
                    if (index < 0) index = 0
                    val max = chars.length
                    // The range runs up to length inclusive. A start beyond the length gives an
                    // empty range, so the result is null.
                    val progression: IntProgression = IntProgression.fromClosedRange(index, max, 1)
                    val first = index
                    val last = progression.last
                    val step = progression.step
                    // For String input, String.regionMatches is used; other CharSequences go
                    // through regionMatchesImpl with the same loop.
                    if (chars is String) {
                        if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                            var i = first
                            while (true) {
                                var hit: String? = null
                                // At each position, delimiters are tried in list order and the
                                // first match wins. For "abc" with ["ab", "a"] at 0, "ab" is
                                // chosen, giving (0, 2).
                                for (d in delimiters) {
                                    if (d.regionMatches(0, chars as String, i, d.length, ignoreCase)) {
                                        hit = d
                                        best = Pair(i, hit)
                                        break
                                    }
                                }
                                // The earliest position with any match ends the scan, so a later,
                                // longer match is never considered.
                                if (best != null) break
                                if (i == last) break
                                i += step
                            }
                        }
                    } else if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                        // This mirrors the String loop exactly, so both kinds of input give the
                        // same results.
                        var i = first
                        while (true) {
                            var hit: String? = null
                            for (d in delimiters) {
                                if (d.regionMatchesImpl(0, chars, i, d.length, ignoreCase)) {
                                    hit = d
                                    best = Pair(i, hit)
                                    break
                                }
                            }
                            if (best != null) break
                            if (i == last) break
                            i += step
                        }
                    }
                } else {
                    val single: String
                    when (delimiters.size) {
                        0 -> throw NoSuchElementException("List is empty.")
                        1 -> single = delimiters.get(0)
                        else -> throw IllegalArgumentException("List has more than one element.")
                    }
                    // Case-sensitive search for the one delimiter from index. For "a,b" with [","]
                    // from 0, pos is 1.
                    val pos = chars.indexOf(single, index, false)
                    if (pos >= 0) best = Pair(pos, single)
                }
                // Only the match length is kept. For "a,b;c" with [",", ";"] from 0, the scan hits
                // "," at 1, giving (1, 1).
                val result = if (best == null) {
                    null
                } else {
                    val len = (best.second as String).length
                    val pair = Pair(best.first, len)
                    pair
                }
                return result
            }

            // Finds the next occurrence of any of the given characters; yields (index, 1) or null.
            else -> {
                // p1 is the text and p2 the start index. payload holds the characters to look for,
                // and flag means ignore case.
                val chars = p1 as CharSequence
                val i = p2 as Int
                // The earliest position of any listed character at or after i is returned. For
                // "a-b" with ['-'] from 0, idx is 1, giving (1, 1).
                val idx = chars.indexOfAny(payload as CharArray, i, flag)
                // A single character always matches with length 1. When none is found, idx is -1
                // and the result is null.
                return if (idx < 0) null else Pair(idx, 1)
            }
        }
    }
}
