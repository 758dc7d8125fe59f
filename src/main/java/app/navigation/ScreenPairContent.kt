package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.rider.ui.Screens

// index selects which destination's content is rendered
class ScreenPairContent : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @JvmField val index: Int
    @JvmField val rideViewModel: RideViewModel
    @JvmField val navArgs: NavHostController
    @JvmField val languageViewModel: LanguageViewModel
    @JvmField val favoritesViewModel: FavoritesViewModel

    /**
     * This four-argument constructor always yields index 1. It builds the same object as the
     * five-argument form given index 1.
     */
    constructor(
        rideViewModel: RideViewModel,
        navArgs: NavHostController,
        languageViewModel: LanguageViewModel,
        favoritesViewModel: FavoritesViewModel
    ) {
        index = 1
        this.rideViewModel = rideViewModel
        this.navArgs = navArgs
        this.languageViewModel = languageViewModel
        this.favoritesViewModel = favoritesViewModel
    }

    /**
     * Here index is explicit. Any value other than 0 or 1 renders locationResultsScreen.
     */
    constructor(
        navArgs: NavHostController,
        rideViewModel: RideViewModel,
        favoritesViewModel: FavoritesViewModel,
        languageViewModel: LanguageViewModel,
        index: Int
    ) {
        this.index = index
        this.navArgs = navArgs
        this.rideViewModel = rideViewModel
        this.favoritesViewModel = favoritesViewModel
        this.languageViewModel = languageViewModel
    }

    /**
     * Each callback is rebuilt only when a value it captures changes, or when its slot is still
     * empty on first composition.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Composer.Empty) {
                    onBack = RouteNavigator(backStack, 28)
                    c.updateRememberedValue(onBack)
                }
                // Remembered values are read in call order. Reordering these blocks swaps which
                // stored callback each name receives.
                val arg1 = c.changed(backStack)
                var onOpenPassengerSearch = c.rememberedValue()
                if (arg1 || onOpenPassengerSearch === Composer.Empty) {
                    onOpenPassengerSearch = RouteNavigator(backStack, 29)
                    c.updateRememberedValue(onOpenPassengerSearch)
                }
                val arg2 = c.changed(backStack)
                var onSelectDropoff = c.rememberedValue()
                if (arg2 || onSelectDropoff === Composer.Empty) {
                    onSelectDropoff = ScreenNavigator(backStack, 0)
                    c.updateRememberedValue(onSelectDropoff)
                }
                Screens.locationSearchScreen(
                    onBack as Function0<Unit>,
                    onOpenPassengerSearch as Function0<Unit>,
                    onSelectDropoff as Function0<Unit>,
                    rideViewModel,
                    favoritesViewModel,
                    languageViewModel,
                    c,
                    0
                )
            }
            1 -> {
                val ride = rideViewModel
                val arg0 = c.changed(ride)
                val arg1 = navArgs
                // Both changed calls run before the test so each reads its slot every time.
                // onConfirm captures both the ride view model and the back stack.
                val arg2 = c.changed(arg1)
                var onConfirm = c.rememberedValue()
                if (arg0 or arg2 || onConfirm === Composer.Empty) {
                    onConfirm = NavActions(ride, arg1, 1)
                    c.updateRememberedValue(onConfirm)
                }
                val arg3 = c.changed(arg1)
                var onCategoryChange = c.rememberedValue()
                if (arg3 || onCategoryChange === Composer.Empty) {
                    onCategoryChange = RouteNavigator(arg1, 22)
                    c.updateRememberedValue(onCategoryChange)
                }
                // Unlike the other screens, this one takes the changed flags and composer first
                // and the view models last.
                Screens.locationConfirmScreen(
                    0,
                    c,
                    onConfirm as Function0<Unit>,
                    onCategoryChange as Function0<Unit>,
                    favoritesViewModel,
                    languageViewModel,
                    ride
                )
            }
            else -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onRequest = c.rememberedValue()
                if (arg0 || onRequest === Composer.Empty) {
                    onRequest = RouteNavigator(backStack, 23)
                    c.updateRememberedValue(onRequest)
                }
                val arg1 = c.changed(backStack)
                var onNotifications = c.rememberedValue()
                if (arg1 || onNotifications === Composer.Empty) {
                    onNotifications = RouteNavigator(backStack, 24)
                    c.updateRememberedValue(onNotifications)
                }
                // The ride view model is passed without a changed check, because no callback here
                // captures it.
                val arg2 = rideViewModel
                Screens.locationResultsScreen(
                    0,
                    c,
                    onRequest as Function0<Unit>,
                    onNotifications as Function0<Unit>,
                    favoritesViewModel,
                    languageViewModel,
                    arg2
                )
            }
        }
    }
}
