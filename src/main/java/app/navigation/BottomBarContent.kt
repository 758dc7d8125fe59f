package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.actions.ClickAction
import app.favorites.LanguageViewModel
import app.theme.AppTheme
import app.theme.ThemeSettings

/**
 * kind 0 draws the row of tabs. kind 1 draws the surrounding bar and hands the theme's dark flag
 * down to a kind-0 instance.
 */
class BottomBarContent private constructor(
    val kind: Int,
    val isDark: Boolean,
    val resources: LanguageViewModel,
    val backStackEntry: NavDestination?,
    val navController: NavController,
) : (Any?, Any?) -> Any? {

    /**
     * Parameter order alone selects kind 0. Keep it distinct from the other constructor's order.
     */
    constructor(
        resources: LanguageViewModel,
        backStackEntry: NavDestination?,
        isDark: Boolean,
        navController: NavController,
    ) : this(0, isDark, resources, backStackEntry, navController)

    /**
     * Putting isDark first selects kind 1.
     */
    constructor(
        isDark: Boolean,
        resources: LanguageViewModel,
        backStackEntry: NavDestination?,
        navController: NavController,
    ) : this(1, isDark, resources, backStackEntry, navController)

    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val baseModifier = V.l_2.a
        val composer = p1 as Composer
        when (kind) {
            0 -> {
                // When the low two bits of the change mask equal 2 and the composer allows
                // skipping, the body is skipped and the previous output is kept.
                if ((p2 as Int and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row layout node holding one item per tab
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.a, 66f)
                    val measurePolicy = r.U_2.a(r.k_2.g, V.b_2.n, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = V.a_2.d(composer, rowModifier)
                    val factory = u0.j_2.b
                    // createNode runs only on first insertion. Later passes reuse the node, and
                    // endNode below must close it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    J.d_2.X(composer, u0.j_2.f, measurePolicy)
                    J.d_2.X(composer, u0.j_2.e, localMap)
                    val setKeyHash = u0.j_2.g
                    // The key hash is written only on insertion or when the remembered value
                    // differs.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        l.c_2.k(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    J.d_2.X(composer, u0.j_2.d, materialized)
                    // The group around the loop lets the number of tabs change between
                    // compositions.
                    composer.startReplaceGroup(-1662007432)
                    for (tab in ThemeColors.items) {
                        val label = resources.translate(tab.labelKey)
                        // A tab is selected when its route appears anywhere in the current
                        // destination's parent chain, so nested destinations keep their tab
                        // highlighted. With no destination, nothing is selected.
                        val selected = if (backStackEntry != null) {
                            backStackEntry.hierarchy.any { it.route == tab.route }
                        } else {
                            false
                        }
                        val itemModifier = r.W_2.a(baseModifier, 1.0f)
                        var selectedIconColor = if (isDark) AppTheme.navSelectedIconDark else AppTheme.navSelectedIconLight
                        val selectedTextColor = if (isDark) AppTheme.navSelectedTextDark else AppTheme.navSelectedTextLight
                        val indicatorColor = if (isDark) AppTheme.navIndicatorDark else AppTheme.navIndicatorLight
                        val unselectedIconColor = if (isDark) AppTheme.navUnselectedDark else AppTheme.navUnselectedLight
                        // Unselected icon and text share one colour.
                        val unselectedTextColor = if (isDark) AppTheme.navUnselectedDark else AppTheme.navUnselectedLight
                        val disabledColor = c0.u_2.h
                        val colorScheme = composer.consume(G.H_2.a) as G.F_2
                        var defaults = colorScheme.P
                        // Defaults are built once per colour scheme and cached on it. Every later
                        // tab and recomposition reuses them.
                        if (defaults == null) {
                            val tokenIcon = G.H_2.b(colorScheme, 15)
                            val tokenText = G.H_2.b(colorScheme, 18)
                            val tokenIndicator = G.H_2.b(colorScheme, 32)
                            val iconToken = I.i_2.e
                            val tokenUnselectedIcon = G.H_2.b(colorScheme, iconToken)
                            val textToken = I.i_2.f
                            val tokenUnselectedText = G.H_2.b(colorScheme, textToken)
                            // Disabled defaults are the unselected tokens at 38% alpha.
                            val tokenDisabledIcon = c0.u_2.b(0.38f, G.H_2.b(colorScheme, iconToken))
                            val tokenDisabledText = c0.u_2.b(0.38f, G.H_2.b(colorScheme, textToken))
                            defaults = G.u0_2(
                                tokenIcon,
                                tokenText,
                                tokenIndicator,
                                tokenUnselectedIcon,
                                tokenUnselectedText,
                                tokenDisabledIcon,
                                tokenDisabledText,
                            )
                            colorScheme.P = defaults
                        }
                        // 16L marks an unset color, which falls back to the default
                        if (selectedIconColor == 16L) {
                            selectedIconColor = defaults.a
                        }
                        // Each remaining colour falls back to its matching default field in the
                        // same way.
                        val resolvedSelectedText = if (selectedTextColor != 16L) selectedTextColor else defaults.b
                        val resolvedIndicator = if (indicatorColor != 16L) indicatorColor else defaults.c
                        val resolvedUnselectedIcon = if (unselectedIconColor != 16L) unselectedIconColor else defaults.d
                        val resolvedUnselectedText = if (unselectedTextColor != 16L) unselectedTextColor else defaults.e
                        val resolvedDisabledIcon = if (disabledColor != 16L) disabledColor else defaults.f
                        // Both disabled slots resolve from the single disabled colour.
                        val resolvedDisabledText = if (disabledColor != 16L) disabledColor else defaults.g
                        val colors = G.u0_2(
                            selectedIconColor,
                            resolvedSelectedText,
                            resolvedIndicator,
                            resolvedUnselectedIcon,
                            resolvedUnselectedText,
                            resolvedDisabledIcon,
                            resolvedDisabledText,
                        )
                        // The click action is rebuilt when the controller or the tab changes.
                        // Otherwise the remembered one is reused.
                        val clickChanged = composer.changedInstance(navController) or composer.changed(tab)
                        var onClick = composer.rememberedValue()
                        if (clickChanged || onClick === Composer.Empty) {
                            onClick = ClickAction(3, navController, tab)
                            composer.updateRememberedValue(onClick)
                        }
                        G.D0_2.a(
                            selected,
                            onClick as () -> Unit,
                            R.b_2.c(-1554017709, composer, TabIconContent(selected, label, 0, tab)),
                            itemModifier,
                            false,
                            R.b_2.c(1601215280, composer, TabLabelContent(label, selected)),
                            false,
                            colors,
                            null,
                            composer,
                            1575942,
                        )
                    }
                    // Groups close in reverse order: first the loop group, then the node started
                    // above.
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }

            else -> {
                if ((p2 as Int and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (isDark) {
                    composer.startReplaceGroup(-337782919)
                    // Colours follow the theme setting read here, not the isDark field.
                    val darkTheme = (composer.consume(AppTheme.spacing) as ThemeSettings).isDark
                    val barModifier = V.a_2.b(baseModifier, r.f0_2(3, 1))
                    // These values feed the padding, and bottomPadding is passed again further
                    // down.
                    val horizontalPadding = 20f
                    val bottomPadding = 10f
                    G.s1_2.a(
                        androidx.compose.foundation.layout.b_2.k(barModifier, horizontalPadding, 0.0f, horizontalPadding, bottomPadding, 2)
                            .j(androidx.compose.foundation.layout.c_2.a),
                        w.e_2.a,
                        if (darkTheme) AppTheme.navBarDark else AppTheme.navBarLight,
                        0L,
                        0.0f,
                        bottomPadding,
                        null,
                        R.b_2.c(-748735271, composer, BottomBarContent(resources, backStackEntry, darkTheme, navController)),
                        composer,
                        12779520,
                        88,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-334713485)
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
