/*
 * Draws the bottom navigation bar as a Compose function object whose kind picks one of two roles.
 * Kind 1 is the outer part: when its isDark field is true, it reads the dark flag from the theme
 * provider and draws a padded, circle-shaped Surface whose content is a kind 0 instance built with
 * that flag; when the field is false, it emits an empty group. Kind 0 lays out a full-width row,
 * 66 dp tall, with one NavigationBarItem per entry in BottomTabs.items. An item is selected when
 * its route appears in the current destination's hierarchy. Both kinds take the composer and a
 * change mask as their two arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.NavigationBarTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.actions.ClickAction
import app.favorites.LanguageViewModel
import app.theme.AppTheme
import app.theme.ThemeScheme
import app.rider.ui.ComposerCalls

class BottomBarContent private constructor(
    val kind: Int,
    val isDark: Boolean,
    val languageViewModel: LanguageViewModel,
    val currentDestination: NavDestination?,
    val navController: NavController,
) : (Any?, Any?) -> Any? {

    /**
     * Only the parameter order tells this constructor apart from the next one; this one gives kind
     * 0, the row of items.
     */
    constructor(
        languageViewModel: LanguageViewModel,
        currentDestination: NavDestination?,
        isDark: Boolean,
        navController: NavController,
    ) : this(0, isDark, languageViewModel, currentDestination, navController)

    /**
     * Gives kind 1, the outer Surface, where isDark only decides whether the bar is drawn at all.
     */
    constructor(
        isDark: Boolean,
        languageViewModel: LanguageViewModel,
        currentDestination: NavDestination?,
        navController: NavController,
    ) : this(1, isDark, languageViewModel, currentDestination, navController)

    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The plain Modifier from which each item's weight and the surface's padding are built.
        val baseModifier = Modifier
        val composer = p1 as Composer
        when (kind) {
            0 -> {
                // When the change mask's low two bits equal 2 and the composer allows skipping,
                // the whole group is skipped and its earlier output is kept.
                if ((p2 as Int and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row layout node holding one item per tab
                    val rowModifier = Modifier.fillMaxWidth().height(66.dp)
                    val measurePolicy = ComposerCalls.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // The row's layout node is reused: a new ComposeUiNode is created only while
                    // inserting, and otherwise the existing node is taken.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only on first insertion or when it
                    // differs from the stored one, so an ordinary recomposition spends no node
                    // update on it.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The loop runs inside its own replace group, so the remembered values of a
                    // varying number of items stay together in one group.
                    composer.startReplaceGroup(-1662007432)
                    for (tab in BottomTabs.items) {
                        // Each label is translated on every composition through the language view
                        // model, using the tab's key.
                        val label = languageViewModel.translate(tab.labelKey)
                        // hierarchy yields the destination and then its parents, so a destination
                        // nested inside a graph whose route is a tab's route also selects that
                        // tab; a null destination selects nothing.
                        val selected = if (currentDestination != null) {
                            currentDestination.hierarchy.any { it.route == tab.route }
                        } else {
                            false
                        }
                        // Every item has weight 1, so the items share the row width evenly.
                        val itemModifier = with(RowScopeInstance) { baseModifier.weight(1.0f) }
                        // Each colour comes from the light or dark pair in AppTheme; unselected
                        // icon and text share one colour.
                        var selectedIconColor = if (isDark) AppTheme.navSelectedIconDark else AppTheme.navSelectedIconLight
                        val selectedTextColor = if (isDark) AppTheme.navSelectedTextDark else AppTheme.navSelectedTextLight
                        val indicatorColor = if (isDark) AppTheme.navIndicatorDark else AppTheme.navIndicatorLight
                        val unselectedIconColor = if (isDark) AppTheme.navUnselectedDark else AppTheme.navUnselectedLight
                        val unselectedTextColor = if (isDark) AppTheme.navUnselectedDark else AppTheme.navUnselectedLight
                        // Left unspecified, so both disabled colours come from the Material
                        // defaults below.
                        val disabledColor = Color.Unspecified
                        val colorScheme = composer.consume(LocalColorScheme) as ColorScheme
                        // The default item colours are built once from the Material navigation
                        // tokens and stored on the colour scheme, so later items and
                        // recompositions reuse them.
                        var defaults = colorScheme.defaultNavigationBarItemColorsCached
                        if (defaults == null) {
                            val tokenIcon = colorScheme.fromToken(NavigationBarTokens.ActiveIconColor)
                            val tokenText = colorScheme.fromToken(NavigationBarTokens.ActiveLabelTextColor)
                            val tokenIndicator = colorScheme.fromToken(NavigationBarTokens.ActiveIndicatorColor)
                            val iconToken = NavigationBarTokens.InactiveIconColor
                            val tokenUnselectedIcon = colorScheme.fromToken(iconToken)
                            val textToken = NavigationBarTokens.InactiveLabelTextColor
                            val tokenUnselectedText = colorScheme.fromToken(textToken)
                            // Disabled colours are the inactive token colours at 0.38 alpha.
                            val tokenDisabledIcon = colorScheme.fromToken(iconToken).copy(alpha = 0.38f)
                            val tokenDisabledText = colorScheme.fromToken(textToken).copy(alpha = 0.38f)
                            defaults = NavigationBarItemColors(
                                tokenIcon,
                                tokenText,
                                tokenIndicator,
                                tokenUnselectedIcon,
                                tokenUnselectedText,
                                tokenDisabledIcon,
                                tokenDisabledText,
                            )
                            colorScheme.defaultNavigationBarItemColorsCached = defaults
                        }
                        // Color.Unspecified marks an unset color, which falls back to the default
                        if (selectedIconColor == Color.Unspecified) {
                            selectedIconColor = defaults.selectedIconColor
                        }
                        val resolvedSelectedText = if (selectedTextColor != Color.Unspecified) selectedTextColor else defaults.selectedTextColor
                        val resolvedIndicator = if (indicatorColor != Color.Unspecified) indicatorColor else defaults.selectedIndicatorColor
                        val resolvedUnselectedIcon = if (unselectedIconColor != Color.Unspecified) unselectedIconColor else defaults.unselectedIconColor
                        val resolvedUnselectedText = if (unselectedTextColor != Color.Unspecified) unselectedTextColor else defaults.unselectedTextColor
                        val resolvedDisabledIcon = if (disabledColor != Color.Unspecified) disabledColor else defaults.disabledIconColor
                        val resolvedDisabledText = if (disabledColor != Color.Unspecified) disabledColor else defaults.disabledTextColor
                        val colors = NavigationBarItemColors(
                            selectedIconColor,
                            resolvedSelectedText,
                            resolvedIndicator,
                            resolvedUnselectedIcon,
                            resolvedUnselectedText,
                            resolvedDisabledIcon,
                            resolvedDisabledText,
                        )
                        // The click handler is rebuilt only when the NavController instance or the
                        // tab changes; the non-short-circuit `or` runs both change checks, so each
                        // one always advances the composer.
                        val clickChanged = composer.changedInstance(navController) or composer.changed(tab)
                        var onClick = composer.rememberedValue()
                        if (clickChanged || onClick === Composer.Empty) {
                            onClick = ClickAction(3, navController, tab)
                            composer.updateRememberedValue(onClick)
                        }
                        // NavigationBarItem receives selected, onClick, a remembered icon lambda,
                        // the weighted modifier, enabled true, a remembered label lambda,
                        // alwaysShowLabel true, the resolved colours and no interaction source.
                        ComposerCalls.run(composer) { RowScopeInstance.NavigationBarItem(
                            selected,
                            onClick as () -> Unit,
                            rememberComposableLambda(-1554017709, true, IconLabelContent(selected, label, 0, tab)).unchecked(),
                            itemModifier,
                            true,
                            rememberComposableLambda(1601215280, true, TextLabel(label, selected)).unchecked(),
                            true,
                            colors,
                            null,
                        ) }
                    }
                    // The replace group closes before the node, in reverse of how they opened;
                    // swapping these two calls would unbalance the composer.
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }

            else -> {
                if ((p2 as Int and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (isDark) {
                    // Each branch opens a replace group with its own key, so switching between
                    // drawing and not drawing replaces the content instead of reusing its slots.
                    composer.startReplaceGroup(-337782919)
                    // The inner row's colours follow this theme flag, not the instance's isDark
                    // field.
                    val darkTheme = (composer.consume(AppTheme.themeProvider) as ThemeScheme).isDark
                    // System navigation bar insets come first, then 20 dp of side padding and 10
                    // dp of bottom padding, so the bar sits clear of the system bar with a gap
                    // below it.
                    val barModifier = baseModifier.navigationBarsPadding()
                    val horizontalPadding = 20f
                    val bottomPadding = 10f
                    ComposerCalls.Surface(
                        barModifier.padding(horizontalPadding.dp, 0.0f.dp, horizontalPadding.dp, bottomPadding.dp)
                            .then(Modifier.fillMaxWidth()),
                        CircleShape,
                        if (darkTheme) AppTheme.navBarDark else AppTheme.navBarLight,
                        Color.Unspecified,
                        0.0f.dp,
                        bottomPadding.dp,
                        null,
                        composableLambda(composer, -748735271, true, BottomBarContent(languageViewModel, currentDestination, darkTheme, navController)),
                        composer,
                        12779520,
                        88,
                    )
                    composer.endReplaceGroup()
                } else {
                    // An empty group still opens and closes, so both states keep the same group
                    // structure.
                    composer.startReplaceGroup(-334713485)
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
