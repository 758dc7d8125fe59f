/*
 * Supplies composable content for four destinations: the rating, security, activity and receipt
 * screens. The three-argument constructor always yields the rating screen, while the four-argument
 * one stores the index it is given. In each branch, callbacks are cached in the composer's
 * remembered slots and rebuilt only when the values they capture change. They are then handed to
 * the screen together with rideViewModel and languageViewModel.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.rider.ui.Screens

// index selects which destination's content is rendered
class RouteScreenLambda : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The three-argument constructor sets this to 0; otherwise it holds whatever value the caller
     * supplies.
     */
    @JvmField val index: Int
    @JvmField val rideViewModel: RideViewModel
    @JvmField val navController: NavHostController
    @JvmField val languageViewModel: LanguageViewModel

    constructor(rideViewModel: RideViewModel, navController: NavHostController, languageViewModel: LanguageViewModel) {
        index = 0
        this.rideViewModel = rideViewModel
        this.navController = navController
        this.languageViewModel = languageViewModel
    }

    /**
     * Here index is taken as given. Any value other than 0, 1 or 2 falls through to the
     * receiptScreen branch.
     */
    constructor(
        navController: NavHostController,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        index: Int
    ) {
        this.index = index
        this.navController = navController
        this.rideViewModel = rideViewModel
        this.languageViewModel = languageViewModel
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val viewModel = rideViewModel
                val viewModelChanged = c.changed(viewModel)
                val navChanged = c.changed(navController)
                var onDismiss = c.rememberedValue()
                // Both changed calls run before the test and are joined with the non-short-circuit
                // or, so neither slot is skipped. A new rideViewModel or a new nav replaces the
                // NavActions callback.
                if (viewModelChanged or navChanged || onDismiss === Composer.Empty) {
                    onDismiss = NavActions(viewModel, navController, 0)
                    c.updateRememberedValue(onDismiss)
                }
                // The dismiss callback captures the same rideViewModel instance that is passed to
                // the screen.
                Screens.ratingScreen(
                    onDismiss as Function0<Unit>,
                    viewModel,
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
                    // The RouteNavigator numbers differ by branch (21 here, 19 for activity, 27
                    // for receipt), and each one is keyed only on nav.
                    onBack = RouteNavigator(nav, 21)
                    c.updateRememberedValue(onBack)
                }
                Screens.securityScreen(
                    onBack as Function0<Unit>,
                    rideViewModel,
                    languageViewModel,
                    c,
                    0
                )
            }
            2 -> {
                val nav = navController
                val onGoHomeChanged = c.changed(nav)
                var onGoHome = c.rememberedValue()
                if (onGoHomeChanged || onGoHome === Composer.Empty) {
                    onGoHome = RouteNavigator(nav, 19)
                    c.updateRememberedValue(onGoHome)
                }
                // The activity and receipt screens both receive null as their second argument,
                // right after the callback.
                Screens.activityScreen(
                    onGoHome as Function0<Unit>,
                    null,
                    rideViewModel,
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
                    onBack = RouteNavigator(nav, 27)
                    c.updateRememberedValue(onBack)
                }
                Screens.receiptScreen(
                    onBack as Function0<Unit>,
                    null,
                    rideViewModel,
                    languageViewModel,
                    c,
                    0
                )
            }
        }
    }
}
