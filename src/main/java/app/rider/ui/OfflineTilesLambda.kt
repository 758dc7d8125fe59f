package app.rider.ui

import app.fetch.SearchIconCache
import app.icons.ReadyIconCache
import app.theme.AppTheme

/**
 * Two-argument lambda shared by several call sites; [kind] selects which body runs.
 */
class OfflineTilesLambda(
    val flag: Boolean,
    val payload: Any?,
    val kind: Int,
) : c4.e_2<Any?, Any?, Any?> {

    /**
     * Same fields as the primary constructor, taking payload before flag.
     */
    constructor(payload: Any?, flag: Boolean, kind: Int) : this(flag, payload, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The payload type depends on kind: J.c0_2<String> for 0, I0.o_2 for 1, List<String> for
        // 2, and CharArray otherwise. Any other type fails its cast with ClassCastException.
        when (kind) {
            // Offline map tiles status row: icon followed by a title and a subtitle.
            0 -> {
                val composer = p1 as J.p_2
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and C() is false; in
                // that case Q() is called instead.
                if (((changed and 3) != 2) || !composer.C()) {
                    val ready = flag
                    val fillModifier = androidx.compose.foundation.layout.b_2.g(V.l_2.a, 20)
                    val columnPolicy =
                        r.U_2.a(
                            r.k_2.a,
                            V.b_2.n,
                            composer,
                            48,
                        )
                    val localRecomposeScope = composer.P
                    val density = composer.n()
                    val columnModifier = V.a_2.d(composer, fillModifier)
                    val factory = u0.j_2.b
                    // This opens the outer node. It and the inner node opened further down are
                    // closed by the two q(true) calls at the end, so adding or removing either
                    // side unbalances the composer.
                    composer.Z()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.i0()
                    }
                    val nodeComposer = composer
                    J.d_2.X(
                        nodeComposer,
                        u0.j_2.f,
                        columnPolicy,
                    )
                    J.d_2.X(nodeComposer, u0.j_2.e, density)
                    val setters = u0.j_2.g
                    // Setters are applied only on the O path or when L() no longer matches the
                    // stored scope.
                    if (composer.O || composer.L() != localRecomposeScope) {
                        l.c_2.k(localRecomposeScope, composer, localRecomposeScope, setters)
                    }
                    J.d_2.X(nodeComposer, u0.j_2.d, columnModifier)
                    val icon =
                        if (ready) ReadyIconCache.getIcon() else SearchIconCache.getIcon()
                    // Each branch opens a group under its own key and closes it with q(false). The
                    // hoverColor read must stay between the two calls.
                    val tint =
                        if (ready) {
                            composer.V(1220552700)
                            composer.q(false)
                            AppTheme.focusTint
                        } else {
                            composer.V(1220553121)
                            val hover = AppTheme.hoverColor(composer)
                            composer.q(false)
                            hover
                        }
                    val iconBtnModifier = androidx.compose.foundation.layout.c_2.j(V.l_2.a, 32)
                    G.b0_2.b(icon, null, iconBtnModifier, tint, composer, 432, 0)
                    r.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(V.l_2.a, 16))
                    val textColumnPolicy =
                        r.v_2.a(r.k_2.c, V.b_2.o, composer, 0)
                    val localRecomposeScope2 = composer.P
                    val density2 = composer.n()
                    val columnModifier2 = V.a_2.d(composer, V.l_2.a)
                    // This opens the text column node, reusing the same factory and setters as the
                    // outer node.
                    composer.Z()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.X(
                        nodeComposer,
                        u0.j_2.f,
                        textColumnPolicy,
                    )
                    J.d_2.X(nodeComposer, u0.j_2.e, density2)
                    if (composer.O || composer.L() != localRecomposeScope2) {
                        l.c_2.k(localRecomposeScope2, composer, localRecomposeScope2, setters)
                    }
                    J.d_2.X(nodeComposer, u0.j_2.d, columnModifier2)
                    // Title and subtitle keys both follow ready, so the text always matches the
                    // icon and tint chosen above.
                    val titleKey = if (ready) "offline.tilesReady" else "offline.noTiles"
                    val titleText = localize(payload as J.c0_2<String>, titleKey)
                    G.A1_2.b(
                        titleText,
                        null,
                        AppTheme.getOutlineTint(composer),
                        e4.a_2.A(16),
                        null,
                        I0.y_2.k,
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
                    val subKey = if (ready) "offline.tilesReadySub" else "offline.downloadTilesSub"
                    val subText = localize(payload, subKey)
                    G.A1_2.b(
                        subText,
                        null,
                        AppTheme.getRippleTint(composer),
                        e4.a_2.A(13),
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
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Theme wrapper: text styles built for the given font family are remembered.
            1 -> {
                val composer = p1 as J.p_2
                val changed = p2 as Int
                if (((changed and 3) != 2) || !composer.C()) {
                    // flag only picks the scheme passed to G.r0.a. The remembered styles depend on
                    // content alone, so changing flag never rebuilds them.
                    val colorScheme = if (flag) AppTheme.textFieldColors else AppTheme.buttonColors
                    val content = payload as I0.o_2
                    // Styles are rebuilt only when g(content) reports a change or the stored value
                    // is J.l_2.a. Otherwise the G.I1_2 kept by f0 is reused.
                    val localRecomposeScope = composer.g(content)
                    var textStyles: Any? = composer.L()
                    if (localRecomposeScope || textStyles === J.l_2.a) {
                        val s1 = D0.L_2.a(I.v_2.d, 0L, 0L, null, content, 0L, 0, 0L, null, null, 16777183)
                        val s2 = D0.L_2.a(I.v_2.e, 0L, 0L, null, content, 0L, 0, 0L, null, null, 16777183)
                        val s3 = D0.L_2.a(I.v_2.f, 0L, 0L, null, content, 0L, 0, 0L, null, null, 16777183)
                        val family = I0.y_2.k
                        val s4 = D0.L_2(0L, AppTheme.iconSizeLarge, family, content, 0L, 0, 0, AppTheme.iconSizeXL, 16646105)
                        val s5 = D0.L_2(0L, AppTheme.iconSizeMedium, family, content, 0L, 0, 0, AppTheme.iconSizeBig, 16646105)
                        val s6 = D0.L_2(0L, AppTheme.iconSizeSmall, family, content, 0L, 0, 0, AppTheme.iconSizeHuge, 16646105)
                        val family2 = I0.y_2.j
                        val s7 = D0.L_2(0L, AppTheme.iconSizeTiny, family2, content, 0L, 0, 0, AppTheme.iconSizeMed, 16646105)
                        val s8 = D0.L_2(0L, AppTheme.iconSizeMini, family2, content, 0L, 0, 0, AppTheme.iconSizeStd, 16646105)
                        val s9 = D0.L_2.a(I.v_2.o, 0L, 0L, null, content, 0L, 0, 0L, null, null, 16777183)
                        val family3 = I0.y_2.h
                        val s10 = D0.L_2(0L, AppTheme.iconSizeCompact, family3, content, 0L, 0, 0, AppTheme.iconSizeWide, 16646105)
                        val s11 = D0.L_2(0L, AppTheme.iconSizeNarrow, family3, content, 0L, 0, 0, AppTheme.iconSizeFull, 16646105)
                        val s12 = D0.L_2.a(I.v_2.c, 0L, 0L, null, content, 0L, 0, 0L, null, null, 16777183)
                        val s13 = D0.L_2(0L, AppTheme.iconSizeNarrow, family2, content, 0L, 0, 0, AppTheme.iconSizeFull, 16646105)
                        val family4 = I0.y_2.i
                        val s14 = D0.L_2(0L, AppTheme.iconSizeHalf, family4, content, 0L, 0, 0, AppTheme.iconSizeQuarter, 16646105)
                        val s15 = D0.L_2(0L, e4.a_2.A(10), family4, content, 0L, 0, 0, e4.a_2.A(14), 16646105)
                        textStyles = G.I1_2(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15)
                        // The styles are stored so later passes can skip rebuilding all fifteen of
                        // them.
                        composer.f0(textStyles)
                    }
                    G.r0.a(
                        colorScheme,
                        null,
                        textStyles as G.I1_2,
                        composer,
                        0,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Finds the first occurrence of any delimiter at or after the start index;
            // yields (index, delimiter length) or null.
            2 -> {
                val chars = p1 as CharSequence
                var index = p2 as Int
                val delimiters = payload as List<String>
                val ignoreCase = flag
                var best: P3.j_2<Int, String>? = null
                // A case-sensitive search for exactly one delimiter takes the direct search below.
                // Every other case scans position by position, and an empty list matches nothing,
                // so it yields null.
                if (ignoreCase || delimiters.size != 1) {
                    // A negative start is treated as 0.
                    if (index < 0) index = 0
                    val max = chars.length
                    val progression: h4.e_2 = h4.g_2(index, max, 1)
                    val first = index
                    val last = progression.d
                    val step = progression.f
                    // Strings and other CharSequences use different region comparisons but the
                    // same scan order.
                    if (chars is String) {
                        if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                            var i = first
                            while (true) {
                                var hit: String? = null
                                // The lowest matching position wins. At a single position, earlier
                                // list entries win, so ["ab", "a"] on "abc" from 0 gives (0, 2).
                                for (d in delimiters) {
                                    if (k4.o_2.I(0, i, d.length, d, chars as String, ignoreCase)) {
                                        hit = d
                                        best = P3.j_2(i, hit)
                                        break
                                    }
                                }
                                if (best != null) break
                                if (i == last) break
                                i += step
                            }
                        }
                    } else if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                        var i = first
                        while (true) {
                            var hit: String? = null
                            for (d in delimiters) {
                                if (k4.h_2.d0(d, 0, chars, i, d.length, ignoreCase)) {
                                    hit = d
                                    best = P3.j_2(i, hit)
                                    break
                                }
                            }
                            if (best != null) break
                            if (i == last) break
                            i += step
                        }
                    }
                } else {
                    // This branch is reached only with case respected and exactly one delimiter,
                    // so the size is always 1 here.
                    val single: String
                    when (delimiters.size) {
                        0 -> throw NoSuchElementException("List is empty.")
                        1 -> single = delimiters.get(0)
                        else -> throw IllegalArgumentException("List has more than one element.")
                    }
                    val pos = k4.h_2.W(chars, single, index, false, 4)
                    if (pos >= 0) best = P3.j_2(pos, single)
                }
                val result = if (best == null) {
                    null
                } else {
                    // The result is the start index and the delimiter length, e.g. "--" found at 4
                    // gives (4, 2).
                    val len = (best.d as String).length
                    val pair = P3.j_2(best.c, len)
                    pair
                }
                return result
            }

            // Finds the next occurrence of any of the given characters; yields (index, 1) or null.
            else -> {
                val chars = p1 as CharSequence
                val i = p2 as Int
                // flag is passed as the ignore-case setting. A match always has length 1, and a
                // negative index means no match.
                val idx = k4.h_2.X(chars, payload as CharArray, i, flag)
                return if (idx < 0) null else P3.j_2(idx, 1)
            }
        }
    }
}
