/*
 * Supplies composable content for the destination, map picker and location search screens, all of
 * which get rideViewModel, favoritesViewModel and languageViewModel. The four-argument constructor
 * fixes index to 1, the map picker, while the five-argument one stores the caller's index. In
 * invoke, each callback is read from the composer's remembered slots and rebuilt only when the
 * controller or view model it captures changes. The map picker and location search calls pass a 0
 * and the composer first and the callbacks after them, the reverse of the destination screen's
 * order.
 */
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
    /**
     * The four-argument constructor sets this to 1; otherwise it holds any value the caller
     * supplies.
     */
    @JvmField val index: Int
    @JvmField val rideViewModel: RideViewModel
    @JvmField val navController: NavHostController
    @JvmField val languageViewModel: LanguageViewModel
    @JvmField val favoritesViewModel: FavoritesViewModel

    /**
     * This overload never yields index 0 or the search screen; those need the five-argument
     * constructor.
     */
    constructor(
        rideViewModel: RideViewModel,
        navController: NavHostController,
        languageViewModel: LanguageViewModel,
        favoritesViewModel: FavoritesViewModel
    ) {
        index = 1
        this.rideViewModel = rideViewModel
        this.navController = navController
        this.languageViewModel = languageViewModel
        this.favoritesViewModel = favoritesViewModel
    }

    /**
     * Here index is explicit. Any value other than 0 or 1 renders locationSearchScreen.
     */
    constructor(
        navController: NavHostController,
        rideViewModel: RideViewModel,
        favoritesViewModel: FavoritesViewModel,
        languageViewModel: LanguageViewModel,
        index: Int
    ) {
        this.index = index
        this.navController = navController
        this.rideViewModel = rideViewModel
        this.favoritesViewModel = favoritesViewModel
        this.languageViewModel = languageViewModel
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val nav = navController
                val onBackChanged = c.changed(nav)
                var onBack = c.rememberedValue()
                if (onBackChanged || onBack === Composer.Empty) {
                    // The destination screen mixes callback kinds: RouteNavigator 28 and 29 for
                    // back and passenger search, and ScreenNavigator 0 for dropoff selection, all
                    // keyed on nav.
                    onBack = RouteNavigator(nav, 28)
                    c.updateRememberedValue(onBack)
                }
                val onOpenPassengerSearchChanged = c.changed(nav)
                var onOpenPassengerSearch = c.rememberedValue()
                if (onOpenPassengerSearchChanged || onOpenPassengerSearch === Composer.Empty) {
                    onOpenPassengerSearch = RouteNavigator(nav, 29)
                    c.updateRememberedValue(onOpenPassengerSearch)
                }
                val onSelectDropoffChanged = c.changed(nav)
                var onSelectDropoff = c.rememberedValue()
                if (onSelectDropoffChanged || onSelectDropoff === Composer.Empty) {
                    onSelectDropoff = ScreenNavigator(nav, 0)
                    c.updateRememberedValue(onSelectDropoff)
                }
                Screens.destinationScreen(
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
                val rideChanged = c.changed(ride)
                val nav = navController
                val navChanged = c.changed(nav)
                var onConfirm = c.rememberedValue()
                // Both changed results are computed before the test and joined with the
                // non-short-circuit or, so the second slot is always read. A new rideViewModel or
                // nav replaces the NavActions confirm callback.
                if (rideChanged or navChanged || onConfirm === Composer.Empty) {
                    onConfirm = NavActions(ride, nav, 1)
                    c.updateRememberedValue(onConfirm)
                }
                val onCategoryChangeChanged = c.changed(nav)
                var onCategoryChange = c.rememberedValue()
                if (onCategoryChangeChanged || onCategoryChange === Composer.Empty) {
                    // The category change callback is keyed on nav alone, even though the confirm
                    // callback above also depends on ride.
                    onCategoryChange = RouteNavigator(nav, 22)
                    c.updateRememberedValue(onCategoryChange)
                }
                Screens.mapPickerScreen(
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
                val nav = navController
                val onRequestChanged = c.changed(nav)
                var onRequest = c.rememberedValue()
                if (onRequestChanged || onRequest === Composer.Empty) {
                    // The request and notifications callbacks use RouteNavigator numbers 23 and
                    // 24.
                    onRequest = RouteNavigator(nav, 23)
                    c.updateRememberedValue(onRequest)
                }
                val onNotificationsChanged = c.changed(nav)
                var onNotifications = c.rememberedValue()
                if (onNotificationsChanged || onNotifications === Composer.Empty) {
                    onNotifications = RouteNavigator(nav, 24)
                    c.updateRememberedValue(onNotifications)
                }
                // rideViewModel is not keyed in this branch; only nav drives the two cached
                // callbacks.
                val viewModel = rideViewModel
                Screens.locationSearchScreen(
                    0,
                    c,
                    onRequest as Function0<Unit>,
                    onNotifications as Function0<Unit>,
                    favoritesViewModel,
                    languageViewModel,
                    viewModel
                )
            }
        }
    }
}
