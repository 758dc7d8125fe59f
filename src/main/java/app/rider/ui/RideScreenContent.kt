package app.rider.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.rider.common.ClickAction
import app.rider.i18n.Strings
import app.rider.map.MapMarker
import app.rider.map.MapPoint
import app.rider.map.RideMap
import app.rider.map.StateAction
import app.rider.navigation.NavigationIconContent
import app.rider.offline.OfflineRegion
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
) : c4.e_2 {
    /**
     * Always builds kind 1 (the region row). The arguments are reordered so that region lands in
     * the last field.
     */
    constructor(region: OfflineRegion, state: J.c0_2, ride: J.c0_2) : this(state, 1, ride, region)

    /**
     * Each branch casts state, ride and region to its own types. Kind 1 wants region as
     * OfflineRegion, kind 4 wants ride as Context, and the last branch wants state and ride as
     * click handlers. Building an instance with the wrong kind for its arguments throws
     * ClassCastException here.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val empty: J.W_2 = J.l_2.a
        val modifier = V.l_2.a
        val unit = P3.z_2.a
        val composer = composerArg as J.p_2
        // Only the low two bits of changedArg are kept; for example, a changedArg of 6 gives flags
        // of 2.
        val flags = (changedArg as Int) and 3
        when (kind) {
            0 -> if (flags == 2 && composer.C()) {
                composer.Q()
            } else {
                val s = (state as J.c0_2).value as MapPoint?
                val markers = I2.c_2.o()
                val ride2 = (ride as J.c0_2).value as Location?
                if (ride2 != null && ride2.lat != 0.0 && ride2.lng != 0.0) {
                    markers.add(MapMarker(ride2.lat, ride2.lng, AppTheme.brand))
                }
                val ms = I2.c_2.g(markers)
                val arr = (region as J.c0_2).value as List<Location>
                val dest = ArrayList<Location>()
                // The same zero test is applied to stops. A stop at 0.0 on either axis is dropped
                // before the selection below.
                for (v in arr) { if (v.lat != 0.0 && v.lng != 0.0) dest.add(v) }
                val sel = Q3.l_2.q0(dest, 8) as Iterable<Location>
                // Skip stops closer than 70 m to one already kept.
                val both = ArrayList<MapPoint>()
                // Each candidate is compared only with points already kept, so earlier stops win.
                // With A, then B 50 m from A, then C 80 m from A and 60 m from B, B is dropped and
                // C is kept.
                loop@ for (l in sel) {
                    if (both.isNotEmpty()) {
                        for (c in both) {
                            // distanceBetween writes the distance in meters into out[0], so the
                            // array needs at least one slot.
                            val out = FloatArray(1)
                            android.location.Location.distanceBetween(c.latitude, c.longitude, l.lat, l.lng, out)
                            if (out[0] < 70f) continue@loop
                        }
                    }
                    both.add(MapPoint(l.lat, l.lng))
                }
                RideMap.render(ms, both, s, null, null, 0.0, 15.0, 0.0, 60.0, true, false, false, null, 0, composer, 907542528, 0, 0x3cb8)
            }
            1 -> if (flags == 2 && composer.C()) {
                composer.Q()
            } else {
                val paddedModifier = androidx.compose.foundation.layout.b_2.g(modifier, 16f)
                val top = r.k_2.c
                val start = V.b_2.o
                val columnPolicy = r.v_2.a(top, start, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.n()
                val columnModifier = V.a_2.d(composer, paddedModifier)
                val nodeFactory = u0.j_2.b
                composer.Z()
                if (composer.O) composer.m(nodeFactory) else composer.i0()
                val setPolicy = u0.j_2.f
                J.d_2.X(composer, setPolicy, columnPolicy)
                val setLocals = u0.j_2.e
                J.d_2.X(composer, setLocals, columnLocals)
                val setHash = u0.j_2.g
                if (composer.O || composer.L() != columnHash) {
                    l.c_2.k(columnHash, composer, columnHash, setHash)
                }
                val setModifier = u0.j_2.d
                J.d_2.X(composer, setModifier, columnModifier)
                val centerVertically = V.b_2.n
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                val startArrangement = r.k_2.a
                val rowPolicy = r.U_2.a(startArrangement, centerVertically, composer, 48)
                val rowHash = composer.P
                val rowLocals = composer.n()
                val rowModifier = V.a_2.d(composer, fillWidth)
                composer.Z()
                if (composer.O) composer.m(nodeFactory) else composer.i0()
                J.d_2.X(composer, setPolicy, rowPolicy)
                J.d_2.X(composer, setLocals, rowLocals)
                if (composer.O || composer.L() != rowHash) {
                    l.c_2.k(rowHash, composer, rowHash, setHash)
                }
                J.d_2.X(composer, setModifier, rowModifier)
                val selectedState: J.X0 = state as J.c0_2
                val selected = selectedState.value as String?
                val option = region as OfflineRegion
                val regionId = option.id
                // isSelected is true only when the stored selection equals this region's id.
                val isSelected = selected == regionId
                val regionChanged = composer.i(option)
                var onSelect = composer.L()
                // A new ClickAction is built when the option changed or the value read back is the
                // empty marker. Otherwise the earlier handler is reused.
                if (regionChanged || onSelect === empty) {
                    onSelect = ClickAction(5, option, selectedState)
                    composer.f0(onSelect)
                }
                val onClick = onSelect as c4.a_2
                val brand = AppTheme.brand
                val unspecified = c0.u_2.h
                val colorScheme = composer.l(G.H_2.a) as G.F_2
                var defaults = colorScheme.Q
                // The defaults are computed once and stored on colorScheme.Q, and later
                // compositions reuse them.
                if (defaults == null) {
                    val radioToken = I.m_2.a
                    val defaultSelected = G.H_2.b(colorScheme, 26)
                    val defaultUnselected = G.H_2.b(colorScheme, 19)
                    // Both disabled defaults come from scheme entry 18 with 0.38f, so they are
                    // always equal.
                    val defaultDisabledSelected = c0.u_2.b(0.38f, G.H_2.b(colorScheme, 18))
                    val defaultDisabledUnselected = c0.u_2.b(0.38f, G.H_2.b(colorScheme, 18))
                    defaults = G.Z0_2(defaultSelected, defaultUnselected, defaultDisabledSelected, defaultDisabledUnselected)
                    colorScheme.Q = defaults
                }
                // 16 marks an unspecified color; fall back to the defaults then.
                val selectedColor = if (brand != 16L) brand else defaults.a
                val unselectedColor = if (unspecified != 16L) unspecified else defaults.b
                val disabledSelectedColor = if (unspecified != 16L) unspecified else defaults.c
                // The test is written the other way round from the two lines above, but it chooses
                // the same way: defaults.d only when unspecified is 16.
                val disabledUnselectedColor = if (unspecified == 16L) defaults.d else unspecified
                G.b1.a(isSelected, onClick, null, false, G.Z0_2(selectedColor, unselectedColor, disabledSelectedColor, disabledUnselectedColor), null, composer, 0, 44)
                r.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(modifier, 8f))
                val textColumnPolicy = r.v_2.a(top, start, composer, 0)
                val textColumnHash = composer.P
                val textColumnLocals = composer.n()
                val textColumnModifier = V.a_2.d(composer, modifier)
                composer.Z()
                if (composer.O) composer.m(nodeFactory) else composer.i0()
                J.d_2.X(composer, setPolicy, textColumnPolicy)
                J.d_2.X(composer, setLocals, textColumnLocals)
                if (composer.O || composer.L() != textColumnHash) {
                    l.c_2.k(textColumnHash, composer, textColumnHash, setHash)
                }
                J.d_2.X(composer, setModifier, textColumnModifier)
                val titleRowPolicy = r.U_2.a(startArrangement, centerVertically, composer, 48)
                val titleRowHash = composer.P
                val titleRowLocals = composer.n()
                val titleRowModifier = V.a_2.d(composer, modifier)
                composer.Z()
                if (composer.O) composer.m(nodeFactory) else composer.i0()
                J.d_2.X(composer, setPolicy, titleRowPolicy)
                J.d_2.X(composer, setLocals, titleRowLocals)
                if (composer.O || composer.L() != titleRowHash) {
                    l.c_2.k(titleRowHash, composer, titleRowHash, setHash)
                }
                J.d_2.X(composer, setModifier, titleRowModifier)
                G.b0_2.b(I2.c_2.A(), null, androidx.compose.foundation.layout.c_2.j(modifier, 18f), brand, composer, 3504, 0)
                r.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(modifier, 6f))
                // Only the exact id "syria" picks the Syria texts. Every other id, including an
                // unknown one, gets the Aleppo section and description.
                val sysIsSyria = regionId == "syria"
                val translations = ride as J.c0_2
                val sysTitle = RideScreens.text(translations, if (sysIsSyria) "offline.syriaSection" else "offline.aleppoSection")
                val titleSize = e4.a_2.A(15)
                val titleWeight = I0.y_2.j
                G.A1_2.b(sysTitle, null, AppTheme.textPrimary(composer), titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 0x1ffd2)
                // Four Z() calls come before this point (column, row, text column, title row).
                // This q(true) pairs with the title row, and the three at the end pair with the
                // rest, so the order must be kept.
                composer.q(true)
                r.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 4f))
                // This must stay the same test as sysIsSyria, so that the title and description
                // describe the same region.
                val sysDesc = RideScreens.text(translations, if (regionId == "syria") "offline.syriaDesc" else "offline.aleppoDesc")
                val descSize = e4.a_2.A(12)
                G.A1_2.b(sysDesc, null, AppTheme.textSecondary(composer), descSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                composer.q(true); composer.q(true); composer.q(true)
            }
            2 -> if (flags == 2 && composer.C()) {
                composer.Q()
            } else {
                val sheetPadding = androidx.compose.foundation.layout.b_2.g(modifier, 12f)
                val columnPolicy = r.v_2.a(r.k_2.c, V.b_2.o, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.n()
                val columnModifier = V.a_2.d(composer, sheetPadding)
                val nodeFactory = u0.j_2.b
                composer.Z()
                if (composer.O) composer.m(nodeFactory) else composer.i0()
                J.d_2.X(composer, u0.j_2.f, columnPolicy)
                J.d_2.X(composer, u0.j_2.e, columnLocals)
                val setHash = u0.j_2.g
                if (composer.O || composer.L() != columnHash) {
                    l.c_2.k(columnHash, composer, columnHash, setHash)
                }
                J.d_2.X(composer, u0.j_2.d, columnModifier)
                val strings = state as Strings
                // ride is handed to format as is, with no empty-string fallback like the one
                // row.ride_id gets below.
                val txt = strings.get("receipt.payViaWallet").format(ride as String?)
                val bodySize = AppTheme.bodyTextSize
                val titleWeight = I0.y_2.j
                G.A1_2.b(txt, null, AppTheme.textPrimary(composer), bodySize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 0x1ffd2)
                r.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 4f))
                val row = region as RideRequest
                // When Y is true for payment_account_name, the suffix is an empty string and only
                // payment_account is shown.
                G.A1_2.b(A.k_2.j(row.payment_account, if (!k4.h_2.Y(row.payment_account_name)) l.c_2.h(" — ", row.payment_account_name) else ""), null, AppTheme.textSecondary(composer), bodySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                // A missing ride_id leaves the reference empty.
                val ref = strings.get("receipt.shamCashRef").format(row.ride_id ?: "")
                G.A1_2.b(ref, null, AppTheme.textMuted(composer), AppTheme.smallTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 0x1fff2)
                composer.q(true)
            }
            3 -> if (flags == 2 && composer.C()) {
                composer.Q()
            } else {
                // A true value in state disables the button.
                val enabled = !((state as J.c0_2).value as Boolean)
                var onClick = composer.L()
                // No key is checked here, so the first StateAction is kept for as long as that
                // value is read back.
                if (onClick === empty) {
                    onClick = StateAction(14, ride as J.c0_2)
                    composer.f0(onClick)
                }
                val action = onClick as c4.a_2
                val strings = region as Strings
                G.d1_2.f(action, null, enabled, null, null, null, null, null, null, R.b_2.c(-1240927154, composer, LabelContent(strings, 18)), composer, 805306374, 506)
            }
            4 -> if (flags == 2 && composer.C()) {
                composer.Q()
            } else {
                val panel = state as c4.c_2
                val title = R.b_2.c(1891785866, composer, TitleContent(0, panel))
                val context = ride as Context
                val navigationAction = region as c4.a_2
                val navigationIcon = R.b_2.c(166943628, composer, NavigationIconContent(2, context, navigationAction))
                val barHeight = G.H1_2.a
                G.v_2.b(title, null, navigationIcon, null, 0.0f, null, G.H1_2.a(AppTheme.surface(composer), 0L, 0L, composer, 30), composer, 390)
            }
            else -> if (flags == 2 && composer.C()) {
                composer.Q()
            } else {
                val paddedModifier = androidx.compose.foundation.layout.b_2.g(modifier, 28f)
                val centerHorizontally = V.b_2.p
                val startArrangement = r.k_2.a
                val columnPolicy = r.v_2.a(r.h_2(14f), centerHorizontally, composer, 54)
                val columnHash = composer.P
                val columnLocals = composer.n()
                val columnModifier = V.a_2.d(composer, paddedModifier)
                val nodeFactory = u0.j_2.b
                composer.Z()
                if (composer.O) composer.m(nodeFactory) else composer.i0()
                J.d_2.X(composer, u0.j_2.f, columnPolicy)
                J.d_2.X(composer, u0.j_2.e, columnLocals)
                val setHash = u0.j_2.g
                if (composer.O || composer.L() != columnHash) {
                    l.c_2.k(columnHash, composer, columnHash, setHash)
                }
                J.d_2.X(composer, u0.j_2.d, columnModifier)
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                // Both buttons span the full width, are 54 high and use a 16 corner radius.
                val buttonHeight = 54f
                val flex = androidx.compose.foundation.layout.c_2.d(fillWidth, buttonHeight)
                val cornerRadius = 16f
                val round16 = w.e_2.a(cornerRadius)
                val defaultPadding = G.x_2.a
                val cardColors = G.x_2.a(c0.u_2.g, 0L, composer, 14)
                val noPadding = 0f
                val padding = r.P_2(noPadding, noPadding, noPadding, noPadding)
                val strings = region as Strings
                val title = R.b_2.c(167571824, composer, LabelContent(strings, 22))
                // state is the first button's click handler and ride is the second's.
                G.d1_2.b(state as c4.a_2, flex, false, round16, cardColors, null, null, padding, null, title, composer, 817889328, 356)
                val secondFlex = androidx.compose.foundation.layout.c_2.d(fillWidth, buttonHeight)
                val pillShape = w.e_2.a(cornerRadius)
                val pillColor = AppTheme.buttonColor(composer)
                val content = R.b_2.c(-1997241931, composer, ButtonLabelContent(strings, 23))
                G.s1_2.b(ride as c4.a_2, secondFlex, false, pillShape, pillColor, 0L, 0.0f, null, null, content, composer, 48, 996)
                composer.q(true)
            }
        }
        return unit
    }
}
