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
     * index is fixed by whichever constructor ran. All other fields are the same for every
     * destination.
     */
    @JvmField val index: Int
    @JvmField val navArgs: NavHostController
    @JvmField val authViewModel: AuthViewModel
    @JvmField val languageViewModel: LanguageViewModel
    @JvmField val rideViewModel: RideViewModel

    /**
     * The three constructors take the same types and differ only in parameter order. That order
     * alone decides the index, so reordering arguments at a call site changes the screen shown.
     * This order gives index 0.
     */
    constructor(
        navArgs: NavHostController,
        authViewModel: AuthViewModel,
        languageViewModel: LanguageViewModel,
        rideViewModel: RideViewModel
    ) {
        index = 0
        this.navArgs = navArgs
        this.authViewModel = authViewModel
        this.languageViewModel = languageViewModel
        this.rideViewModel = rideViewModel
    }

    /**
     * This parameter order gives index 1.
     */
    constructor(
        navArgs: NavHostController,
        authViewModel: AuthViewModel,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel
    ) {
        index = 1
        this.navArgs = navArgs
        this.authViewModel = authViewModel
        this.rideViewModel = rideViewModel
        this.languageViewModel = languageViewModel
    }

    /**
     * This parameter order gives index 2.
     */
    constructor(
        navArgs: NavHostController,
        rideViewModel: RideViewModel,
        authViewModel: AuthViewModel,
        languageViewModel: LanguageViewModel
    ) {
        index = 2
        this.navArgs = navArgs
        this.rideViewModel = rideViewModel
        this.authViewModel = authViewModel
        this.languageViewModel = languageViewModel
    }

    /**
     * Each callback is rebuilt only when a value it captures has changed, or when its slot is
     * still Slots.EMPTY on first composition. Otherwise the remembered instance is passed again.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val backStack = navArgs
                // Remembered values are read back in call order. Adding, removing or reordering
                // these blocks shifts which stored value each read returns.
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = RouteNavigator(backStack, 6)
                    c.updateRememberedValue(onBack)
                }
                val arg1 = c.changed(backStack)
                var onHome = c.rememberedValue()
                if (arg1 || onHome === Composer.Empty) {
                    onHome = RouteNavigator(backStack, 7)
                    c.updateRememberedValue(onHome)
                }
                val arg2 = c.changed(backStack)
                var onLogin = c.rememberedValue()
                if (arg2 || onLogin === Composer.Empty) {
                    onLogin = RouteNavigator(backStack, 8)
                    c.updateRememberedValue(onLogin)
                }
                val arg3 = c.changed(backStack)
                var onSignup = c.rememberedValue()
                if (arg3 || onSignup === Composer.Empty) {
                    onSignup = RouteNavigator(backStack, 9)
                    c.updateRememberedValue(onSignup)
                }
                // onResend captures authViewModel rather than the back stack, so it is keyed on
                // that view model.
                val arg4 = c.changed(authViewModel)
                var onResend = c.rememberedValue()
                if (arg4 || onResend === Composer.Empty) {
                    onResend = ViewModelLauncher(authViewModel, 0)
                    c.updateRememberedValue(onResend)
                }
                val arg5 = c.changed(backStack)
                var onRequest = c.rememberedValue()
                if (arg5 || onRequest === Composer.Empty) {
                    onRequest = RouteNavigator(backStack, 10)
                    c.updateRememberedValue(onRequest)
                }
                val arg6 = c.changed(backStack)
                var onNotifications = c.rememberedValue()
                if (arg6 || onNotifications === Composer.Empty) {
                    onNotifications = RouteNavigator(backStack, 11)
                    c.updateRememberedValue(onNotifications)
                }
                // These casts hold only because each slot above stored a callback object.
                Screens.walletScreen(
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
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onConfirm = c.rememberedValue()
                if (arg0 || onConfirm === Composer.Empty) {
                    onConfirm = ScreenNavigator(backStack, 1)
                    c.updateRememberedValue(onConfirm)
                }
                val arg1 = c.changed(backStack)
                var onCancel = c.rememberedValue()
                if (arg1 || onCancel === Composer.Empty) {
                    onCancel = ScreenNavigator(backStack, 2)
                    c.updateRememberedValue(onCancel)
                }
                Screens.authRideScreen(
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
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = RouteNavigator(backStack, 25)
                    c.updateRememberedValue(onBack)
                }
                val ride = rideViewModel
                // The non-short-circuit or runs both changed calls every time. Each one reads a
                // composer slot, so skipping one would misalign later reads.
                val arg1 = c.changed(ride) or c.changed(backStack)
                var onSelect = c.rememberedValue()
                if (arg1 || onSelect === Composer.Empty) {
                    // onSelect captures both the ride view model and the back stack, so a change
                    // to either rebuilds it.
                    onSelect = NavActions(ride, backStack, 2)
                    c.updateRememberedValue(onSelect)
                }
                val arg2 = c.changed(backStack)
                var onDismiss = c.rememberedValue()
                if (arg2 || onDismiss === Composer.Empty) {
                    onDismiss = RouteNavigator(backStack, 26)
                    c.updateRememberedValue(onDismiss)
                }
                Screens.notificationsScreen(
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
