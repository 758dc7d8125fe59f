package app.navigation

import androidx.lifecycle.ViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favorites.AuthViewModel
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.rider.ui.Screens

// index selects which destination's content is rendered; viewModel's type depends on it
class ViewModelScreenContent(
    @JvmField val navArgs: NavHostController,
    @JvmField val viewModel: ViewModel,
    @JvmField val languageViewModel: LanguageViewModel,
    @JvmField val index: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The declared type of viewModel depends on index. Index 0 needs a FavoritesViewModel, and
     * every other index needs an AuthViewModel. A mismatch throws ClassCastException at the cast.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                // Each callback is rebuilt only when its captured value changes, or when its slot
                // is still empty.
                var onClose = c.rememberedValue()
                if (arg0 || onClose === Composer.Empty) {
                    onClose = ScreenNavigator(backStack, 5)
                    c.updateRememberedValue(onClose)
                }
                Screens.favoritesScreen(
                    onClose as Function0<Unit>,
                    viewModel as FavoritesViewModel,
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
                    onBack = RouteNavigator(backStack, 12)
                    c.updateRememberedValue(onBack)
                }
                // This cast runs on every composition, so a wrong view-model type fails even when
                // the callbacks are remembered.
                val arg1 = viewModel as AuthViewModel
                // onResend captures the view model, not the back stack, so it is keyed on the view
                // model.
                val arg2 = c.changed(arg1)
                var onResend = c.rememberedValue()
                if (arg2 || onResend === Composer.Empty) {
                    onResend = ViewModelLauncher(arg1, 1)
                    c.updateRememberedValue(onResend)
                }
                // Remembered values are read in call order. Reordering or inserting blocks shifts
                // which stored callback each read returns.
                val arg4 = c.changed(backStack)
                var onRequest = c.rememberedValue()
                if (arg4 || onRequest === Composer.Empty) {
                    onRequest = RouteNavigator(backStack, 13)
                    c.updateRememberedValue(onRequest)
                }
                val arg5 = c.changed(backStack)
                var onNavigateTo = c.rememberedValue()
                if (arg5 || onNavigateTo === Composer.Empty) {
                    onNavigateTo = RouteNavigator(backStack, 14)
                    c.updateRememberedValue(onNavigateTo)
                }
                val arg6 = c.changed(backStack)
                var onLogout = c.rememberedValue()
                if (arg6 || onLogout === Composer.Empty) {
                    onLogout = RouteNavigator(backStack, 15)
                    c.updateRememberedValue(onLogout)
                }
                val arg7 = c.changed(backStack)
                var onRide = c.rememberedValue()
                if (arg7 || onRide === Composer.Empty) {
                    onRide = RouteNavigator(backStack, 16)
                    c.updateRememberedValue(onRide)
                }
                val arg8 = c.changed(backStack)
                var onNotifications = c.rememberedValue()
                if (arg8 || onNotifications === Composer.Empty) {
                    onNotifications = RouteNavigator(backStack, 17)
                    c.updateRememberedValue(onNotifications)
                }
                // The null arguments are passed as-is on every composition.
                Screens.accountScreen(
                    onBack as Function0<Unit>,
                    onResend as Function0<Unit>,
                    onRequest as Function0<Unit>,
                    onNavigateTo as Function0<Unit>,
                    onLogout as Function0<Unit>,
                    onRide as Function0<Unit>,
                    onNotifications as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    null,
                    c,
                    0,
                    0
                )
            }
        }
    }
}
