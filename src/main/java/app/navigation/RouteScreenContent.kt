/*
 * Supplies the composable content for three destinations: the home screen, the ride confirmation
 * screen and the active ride screen. Each constructor takes the same four dependencies in a
 * different parameter order, and that order alone fixes index, which invoke later switches on. For
 * every callback handed to a screen, invoke checks whether the value it captures changed and reads
 * the next remembered slot. It builds a new navigator or launcher only when that value changed or
 * the slot still holds Composer.Empty, so callbacks keep their identity across recompositions. The
 * scope, entry and changed arguments are never read.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favorites.AuthViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.rider.ui.Screens

// The constructor used picks which destination's content is rendered
class RouteScreenContent : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * This is set only by whichever constructor was called, to 0, 1 or 2.
     */
    @JvmField val index: Int
    @JvmField val navController: NavHostController
    @JvmField val authViewModel: AuthViewModel
    @JvmField val languageViewModel: LanguageViewModel
    @JvmField val rideViewModel: RideViewModel

    /**
     * The argument order navController, authViewModel, languageViewModel, rideViewModel resolves
     * to this overload and selects the home screen.
     */
    constructor(
        navController: NavHostController,
        authViewModel: AuthViewModel,
        languageViewModel: LanguageViewModel,
        rideViewModel: RideViewModel
    ) {
        index = 0
        this.navController = navController
        this.authViewModel = authViewModel
        this.languageViewModel = languageViewModel
        this.rideViewModel = rideViewModel
    }

    /**
     * Placing rideViewModel before languageViewModel resolves to this overload, which gives index
     * 1 and the ride confirmation screen.
     */
    constructor(
        navController: NavHostController,
        authViewModel: AuthViewModel,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel
    ) {
        index = 1
        this.navController = navController
        this.authViewModel = authViewModel
        this.rideViewModel = rideViewModel
        this.languageViewModel = languageViewModel
    }

    /**
     * With rideViewModel second and authViewModel third, the call resolves to index 2, the active
     * ride screen. The three signatures differ only in the order of their types, so each call site
     * must match one exactly.
     */
    constructor(
        navController: NavHostController,
        rideViewModel: RideViewModel,
        authViewModel: AuthViewModel,
        languageViewModel: LanguageViewModel
    ) {
        index = 2
        this.navController = navController
        this.rideViewModel = rideViewModel
        this.authViewModel = authViewModel
        this.languageViewModel = languageViewModel
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                // Each callback uses two slots, one from changed and one from rememberedValue,
                // read in a fixed order. Adding, removing or reordering a callback shifts every
                // later slot, so stored values would be read back in the wrong places.
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    // Each navigation callback in this branch gets its own RouteNavigator number,
                    // 6 to 11, and is keyed only on nav, so only a new NavHostController rebuilds
                    // it.
                    onBack = RouteNavigator(nav, 6)
                    c.updateRememberedValue(onBack)
                }
                val onHomeChanged = c.changed(nav)
                var onHome = c.rememberedValue()
                if (onHomeChanged || onHome === Composer.Empty) {
                    onHome = RouteNavigator(nav, 7)
                    c.updateRememberedValue(onHome)
                }
                val onLoginChanged = c.changed(nav)
                var onLogin = c.rememberedValue()
                if (onLoginChanged || onLogin === Composer.Empty) {
                    onLogin = RouteNavigator(nav, 8)
                    c.updateRememberedValue(onLogin)
                }
                val onSignupChanged = c.changed(nav)
                var onSignup = c.rememberedValue()
                if (onSignupChanged || onSignup === Composer.Empty) {
                    onSignup = RouteNavigator(nav, 9)
                    c.updateRememberedValue(onSignup)
                }
                // The resend callback is keyed on authViewModel rather than nav, so only a change
                // of that view model rebuilds the ViewModelLauncher.
                val onResendChanged = c.changed(authViewModel)
                var onResend = c.rememberedValue()
                if (onResendChanged || onResend === Composer.Empty) {
                    onResend = ViewModelLauncher(authViewModel, 0)
                    c.updateRememberedValue(onResend)
                }
                val onRequestChanged = c.changed(nav)
                var onRequest = c.rememberedValue()
                if (onRequestChanged || onRequest === Composer.Empty) {
                    onRequest = RouteNavigator(nav, 10)
                    c.updateRememberedValue(onRequest)
                }
                val onNotificationsChanged = c.changed(nav)
                var onNotifications = c.rememberedValue()
                if (onNotificationsChanged || onNotifications === Composer.Empty) {
                    onNotifications = RouteNavigator(nav, 11)
                    c.updateRememberedValue(onNotifications)
                }
                // These casts check only that each value is a Function0; the Unit type argument is
                // not checked at runtime.
                Screens.homeScreen(
                    onBack as Function0<Unit>,
                    onHome as Function0<Unit>,
                    onLogin as Function0<Unit>,
                    onSignup as Function0<Unit>,
                    onResend as Function0<Unit>,
                    onRequest as Function0<Unit>,
                    onNotifications as Function0<Unit>,
                    authViewModel,
                    languageViewModel,
                    rideViewModel,
                    c,
                    0
                )
            }
            // At index 1 the two callbacks are ScreenNavigator instances built from the back stack.
            1 -> {
                val nav = navController
                val onConfirmChanged = c.changed(nav)
                var onConfirm = c.rememberedValue()
                if (onConfirmChanged || onConfirm === Composer.Empty) {
                    // The confirm and cancel callbacks use ScreenNavigator numbers 1 and 2, and
                    // each is rebuilt only when nav changes.
                    onConfirm = ScreenNavigator(nav, 1)
                    c.updateRememberedValue(onConfirm)
                }
                val onCancelChanged = c.changed(nav)
                var onCancel = c.rememberedValue()
                if (onCancelChanged || onCancel === Composer.Empty) {
                    onCancel = ScreenNavigator(nav, 2)
                    c.updateRememberedValue(onCancel)
                }
                // The view models are passed in the order auth, ride, language, which differs from
                // the order the home screen takes them in.
                Screens.rideConfirmScreen(
                    onConfirm as Function0<Unit>,
                    onCancel as Function0<Unit>,
                    authViewModel,
                    rideViewModel,
                    languageViewModel,
                    null,
                    c,
                    0
                )
            }
            else -> {
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    onBack = RouteNavigator(nav, 25)
                    c.updateRememberedValue(onBack)
                }
                val ride = rideViewModel
                // The onSelect callback depends on both rideViewModel and nav. The
                // non-short-circuit or makes both changed calls always run, so each keeps its
                // slot; for example, when ride has changed, c.changed(nav) is still evaluated.
                val onSelectChanged = c.changed(ride) or c.changed(nav)
                var onSelect = c.rememberedValue()
                if (onSelectChanged || onSelect === Composer.Empty) {
                    onSelect = NavActions(ride, nav, 2)
                    c.updateRememberedValue(onSelect)
                }
                val onDismissChanged = c.changed(nav)
                var onDismiss = c.rememberedValue()
                if (onDismissChanged || onDismiss === Composer.Empty) {
                    // The onBack and onDismiss callbacks use RouteNavigator numbers 25 and 26 and
                    // are rebuilt only for a new nav.
                    onDismiss = RouteNavigator(nav, 26)
                    c.updateRememberedValue(onDismiss)
                }
                Screens.rideActiveScreen(
                    onBack as Function0<Unit>,
                    onSelect as Function0<Unit>,
                    onDismiss as Function0<Unit>,
                    authViewModel,
                    ride,
                    languageViewModel,
                    c,
                    0
                )
            }
        }
    }
}
