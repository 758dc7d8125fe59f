package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favorites.LanguageViewModel
import app.rider.ui.Screens

// index selects which destination's content is rendered
class ScreenBuilderContent(
    @JvmField val navArgs: NavHostController,
    @JvmField val languageViewModel: LanguageViewModel,
    @JvmField val index: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Indexes 1 and 2 build ScreenNavigator instances. Index 0 and any index above 2 build
     * RouteNavigator. Any index not 0, 1 or 2 shows ratingDetailsScreen.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val backStack = navArgs
                // The callback is rebuilt only when the back stack changes or the slot is still
                // Slots.EMPTY.
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = RouteNavigator(backStack, 18)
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
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = ScreenNavigator(backStack, 6)
                    c.updateRememberedValue(onBack)
                }
                Screens.ratingScreen(
                    onBack as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    c,
                    0
                )
            }
            2 -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = ScreenNavigator(backStack, 3)
                    c.updateRememberedValue(onBack)
                }
                // onSubmit has its own slot and its own changed check. The two blocks must stay in
                // this order so each read gets its own stored value.
                val arg1 = c.changed(backStack)
                var onSubmit = c.rememberedValue()
                if (arg1 || onSubmit === Composer.Empty) {
                    onSubmit = ScreenNavigator(backStack, 4)
                    c.updateRememberedValue(onSubmit)
                }
                // Nulls fill the arguments this destination does not supply.
                Screens.ratingFormScreen(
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
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = RouteNavigator(backStack, 20)
                    c.updateRememberedValue(onBack)
                }
                Screens.ratingDetailsScreen(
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
