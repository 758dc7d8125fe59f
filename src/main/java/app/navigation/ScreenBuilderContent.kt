/*
 * Supplies composable content for the offline region, support, notifications and wallet screens,
 * switching on the index given to the constructor. Each branch caches its navigation callbacks in
 * composer slots keyed only on navController, so a callback object is rebuilt only when the
 * controller instance changes. Every screen receives languageViewModel.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favorites.LanguageViewModel
import app.rider.ui.Screens

// index selects which destination's content is rendered
class ScreenBuilderContent(
    @JvmField val navController: NavHostController,
    @JvmField val languageViewModel: LanguageViewModel,
    @JvmField val index: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Indexes 1 and 2 build ScreenNavigator instances. Index 0 and any index above 2 build
     * RouteNavigator. Any index not 0, 1 or 2 shows walletScreen.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val nav = navController
                // Index never changes after construction, so a given instance always takes the
                // same branch and reads the same sequence of slots on every recomposition.
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    onBack = RouteNavigator(nav, 18)
                    c.updateRememberedValue(onBack)
                }
                Screens.offlineRegionScreen(
                    onBack as Function0<Unit>,
                    languageViewModel,
                    c,
                    0
                )
            }
            1 -> {
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    // The support screen's back callback is ScreenNavigator number 6, and the
                    // screen receives null for both of its next two arguments.
                    onBack = ScreenNavigator(nav, 6)
                    c.updateRememberedValue(onBack)
                }
                Screens.supportScreen(
                    onBack as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    c,
                    0
                )
            }
            2 -> {
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    // The back and submit callbacks use ScreenNavigator numbers 3 and 4. Each
                    // keeps its own remembered slot even though both depend only on nav.
                    onBack = ScreenNavigator(nav, 3)
                    c.updateRememberedValue(onBack)
                }
                val onSubmitChanged = c.changed(nav)
                var onSubmit = c.rememberedValue()
                if (onSubmitChanged || onSubmit === Composer.Empty) {
                    onSubmit = ScreenNavigator(nav, 4)
                    c.updateRememberedValue(onSubmit)
                }
                Screens.notificationsScreen(
                    onBack as Function0<Unit>,
                    onSubmit as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    c,
                    0
                )
            }
            else -> {
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    // This branch builds RouteNavigator number 20 for the wallet screen, which
                    // receives null in three argument positions.
                    onBack = RouteNavigator(nav, 20)
                    c.updateRememberedValue(onBack)
                }
                Screens.walletScreen(
                    onBack as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    null,
                    c,
                    0
                )
            }
        }
    }
}
