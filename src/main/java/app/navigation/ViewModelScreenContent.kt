/*
 * Supplies composable content for the favorites and account screens from a single ViewModel field
 * whose concrete type must match index. Index 0 casts that field to FavoritesViewModel, and any
 * other index casts it to AuthViewModel; either cast throws ClassCastException on a mismatch.
 * Callbacks are cached in the composer's remembered slots. Most are keyed on navController, and
 * the resend callback is keyed on the AuthViewModel.
 */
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
    @JvmField val navController: NavHostController,
    @JvmField val viewModel: ViewModel,
    @JvmField val languageViewModel: LanguageViewModel,
    @JvmField val index: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The scope, entry and changed arguments are not read, and no skip check is made before the
     * screen is called.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val nav = navController
                val onCloseChanged = c.changed(nav)
                var onClose = c.rememberedValue()
                if (onCloseChanged || onClose === Composer.Empty) {
                    // The close callback is ScreenNavigator number 5 and is rebuilt only when nav
                    // changes.
                    onClose = ScreenNavigator(nav, 5)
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
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    onBack = RouteNavigator(nav, 12)
                    c.updateRememberedValue(onBack)
                }
                // The cast result is both the key and the capture of the ViewModelLauncher, so
                // replacing the view model instance replaces the resend callback. It is launcher
                // number 1 here, whereas the home screen uses number 0.
                val authViewModel = viewModel as AuthViewModel
                val onResendChanged = c.changed(authViewModel)
                var onResend = c.rememberedValue()
                if (onResendChanged || onResend === Composer.Empty) {
                    onResend = ViewModelLauncher(authViewModel, 1)
                    c.updateRememberedValue(onResend)
                }
                // Four more navigation callbacks follow, RouteNavigator 13 to 16, each taking two
                // slots in this fixed order. Inserting one in the middle shifts all later slots.
                val onRequestChanged = c.changed(nav)
                var onRequest = c.rememberedValue()
                if (onRequestChanged || onRequest === Composer.Empty) {
                    onRequest = RouteNavigator(nav, 13)
                    c.updateRememberedValue(onRequest)
                }
                val onNavigateToChanged = c.changed(nav)
                var onNavigateTo = c.rememberedValue()
                if (onNavigateToChanged || onNavigateTo === Composer.Empty) {
                    onNavigateTo = RouteNavigator(nav, 14)
                    c.updateRememberedValue(onNavigateTo)
                }
                val onLogoutChanged = c.changed(nav)
                var onLogout = c.rememberedValue()
                if (onLogoutChanged || onLogout === Composer.Empty) {
                    onLogout = RouteNavigator(nav, 15)
                    c.updateRememberedValue(onLogout)
                }
                val onRideChanged = c.changed(nav)
                var onRide = c.rememberedValue()
                if (onRideChanged || onRide === Composer.Empty) {
                    onRide = RouteNavigator(nav, 16)
                    c.updateRememberedValue(onRide)
                }
                val onNotificationsChanged = c.changed(nav)
                var onNotifications = c.rememberedValue()
                if (onNotificationsChanged || onNotifications === Composer.Empty) {
                    onNotifications = RouteNavigator(nav, 17)
                    c.updateRememberedValue(onNotifications)
                }
                // The accountScreen call reaches the AuthViewModel only through onResend;
                // languageViewModel is the only view model passed to it directly.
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
