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
    @JvmField val index: Int
    @JvmField val rideViewModel: RideViewModel
    @JvmField val navArgs: NavHostController
    @JvmField val languageViewModel: LanguageViewModel

    /**
     * This constructor always yields index 0.
     */
    constructor(rideViewModel: RideViewModel, navArgs: NavHostController, languageViewModel: LanguageViewModel) {
        index = 0
        this.rideViewModel = rideViewModel
        this.navArgs = navArgs
        this.languageViewModel = languageViewModel
    }

    /**
     * Here index is taken as given. Any value other than 0, 1 or 2 falls through to the
     * rideSummaryScreen branch.
     */
    constructor(
        navArgs: NavHostController,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        index: Int
    ) {
        this.index = index
        this.navArgs = navArgs
        this.rideViewModel = rideViewModel
        this.languageViewModel = languageViewModel
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val arg0 = rideViewModel
                // Both changed calls run before the test, so each reads its slot on every
                // composition.
                val arg1 = c.changed(arg0)
                val arg2 = c.changed(navArgs)
                var onDismiss = c.rememberedValue()
                // onDismiss captures the ride view model and the back stack, so a change to either
                // rebuilds it.
                if (arg1 or arg2 || onDismiss === Composer.Empty) {
                    onDismiss = NavActions(arg0, navArgs, 0)
                    c.updateRememberedValue(onDismiss)
                }
                Screens.receiptScreen(
                    onDismiss as Function0<Unit>,
                    arg0,
                    languageViewModel,
                    c,
                    0
                )
            }
            1 -> {
                val arg0 = navArgs
                val arg1 = c.changed(arg0)
                var onBack = c.rememberedValue()
                if (arg1 || onBack === Composer.Empty) {
                    // Branches 1, 2 and the last differ only in the code passed with the back
                    // stack and in the screen called.
                    onBack = RouteNavigator(arg0, 21)
                    c.updateRememberedValue(onBack)
                }
                Screens.rideDetailsScreen(
                    onBack as Function0<Unit>,
                    rideViewModel,
                    languageViewModel,
                    c,
                    0
                )
            }
            2 -> {
                val arg0 = navArgs
                val arg1 = c.changed(arg0)
                var onGoHome = c.rememberedValue()
                if (arg1 || onGoHome === Composer.Empty) {
                    onGoHome = RouteNavigator(arg0, 19)
                    c.updateRememberedValue(onGoHome)
                }
                // The second argument is passed as null here and in the last branch.
                Screens.receiptContentScreen(
                    onGoHome as Function0<Unit>,
                    null,
                    rideViewModel,
                    languageViewModel,
                    c,
                    0
                )
            }
            else -> {
                val arg0 = navArgs
                val arg1 = c.changed(arg0)
                var onBack = c.rememberedValue()
                if (arg1 || onBack === Composer.Empty) {
                    onBack = RouteNavigator(arg0, 27)
                    c.updateRememberedValue(onBack)
                }
                Screens.rideSummaryScreen(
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
