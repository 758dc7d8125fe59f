package app.rider.ui

import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import app.favorites.AuthViewModel
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.NotificationsViewModel
import app.favorites.PaymentMethodViewModel
import app.favorites.RideViewModel
import app.favorites.SettingsViewModel

/**
 * The screens of the main graph in the compiled shape the route content classes call them in:
 * each takes the Composer and the changed flags after its arguments (the map picker and the search
 * route before them). Each is named after its route; a null view model means the
 * screen's own instance.
 */
object Screens {
    /** "home": the map, "Where to?" and the shortcuts. */
    fun homeScreen(
        onWhereTo: () -> Unit,
        onActivity: () -> Unit,
        onAccount: () -> Unit,
        onWallet: () -> Unit,
        onLogout: () -> Unit,
        onRideConfirm: () -> Unit,
        onRideActive: () -> Unit,
        authViewModel: AuthViewModel,
        languageViewModel: LanguageViewModel,
        rideViewModel: RideViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        HomeMapScreen(onWhereTo, onActivity, onAccount, onWallet, onLogout, onRideConfirm, onRideActive, authViewModel, languageViewModel, rideViewModel)
    }

    /** "ride_confirm": ride types and Confirm. */
    fun rideConfirmScreen(
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        authViewModel: AuthViewModel,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        favoritesViewModel: FavoritesViewModel?,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        RideConfirmScreen(onConfirm, onCancel, authViewModel, rideViewModel, languageViewModel)
    }

    /** "ride_active": the ride under way. */
    fun rideActiveScreen(
        onTripDone: () -> Unit,
        onRideEnded: () -> Unit,
        onBack: () -> Unit,
        authViewModel: AuthViewModel,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        RideTrackingScreen(onTripDone, onRideEnded, onBack, authViewModel, rideViewModel, languageViewModel)
    }

    /** "activity": the past rides (RideCardRenderer kind 0, showRideHistory). */
    fun activityScreen(
        onBack: () -> Unit,
        authViewModel: AuthViewModel?,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        RideCardRenderer(onBack, authViewModel ?: viewModel<AuthViewModel>(), rideViewModel, languageViewModel, 0, 0)()
    }

    /** "wallet": the payment methods. */
    fun walletScreen(
        onBack: () -> Unit,
        authViewModel: AuthViewModel?,
        rideViewModel: RideViewModel?,
        languageViewModel: LanguageViewModel,
        paymentMethodViewModel: PaymentMethodViewModel?,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        WalletScreen(onBack, authViewModel ?: viewModel(), rideViewModel ?: viewModel(), languageViewModel, paymentMethodViewModel ?: viewModel())
    }

    /** "account": the settings hub; the trailing flags are the changed and defaults masks. */
    fun accountScreen(
        onBack: () -> Unit,
        onLogout: () -> Unit,
        onSavedPlaces: () -> Unit,
        onOfflineMaps: () -> Unit,
        onHelpCenter: () -> Unit,
        onSecurity: () -> Unit,
        onNotifications: () -> Unit,
        authViewModel: AuthViewModel?,
        rideViewModel: RideViewModel?,
        languageViewModel: LanguageViewModel,
        settingsViewModel: SettingsViewModel?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposerCalls.run(composer) {
        AccountScreen(
            onBack, onLogout, onSavedPlaces, onOfflineMaps, onHelpCenter, onSecurity, onNotifications,
            authViewModel ?: viewModel(), rideViewModel ?: viewModel(), languageViewModel, settingsViewModel ?: viewModel(),
        )
    }

    /** "map_picker": a point on the map for the active field. */
    fun mapPickerScreen(
        changed: Int,
        composer: Composer,
        onConfirm: () -> Unit,
        onBack: () -> Unit,
        favoritesViewModel: FavoritesViewModel,
        languageViewModel: LanguageViewModel,
        rideViewModel: RideViewModel,
    ) = MapPickerRoute(changed, composer, onConfirm, onBack, favoritesViewModel, languageViewModel, rideViewModel)

    /** "location_search": the destination search leading to ride confirm. */
    fun locationSearchScreen(
        changed: Int,
        composer: Composer,
        onRideConfirm: () -> Unit,
        onBack: () -> Unit,
        favoritesViewModel: FavoritesViewModel,
        languageViewModel: LanguageViewModel,
        rideViewModel: RideViewModel,
    ) = LocationSearchRoute(changed, composer, onRideConfirm, onBack, favoritesViewModel, languageViewModel, rideViewModel)

    /** "receipt": the fare of the finished ride, then Rate. */
    fun receiptScreen(
        onRate: () -> Unit,
        authViewModel: AuthViewModel?,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        RideReceiptScreen(onRate, rideViewModel, languageViewModel)
    }

    /** "rating": stars, reasons and comment. */
    fun ratingScreen(
        onDone: () -> Unit,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        RatingScreen(onDone, rideViewModel, languageViewModel)
    }

    /** "offline_maps": the offline regions. */
    fun offlineRegionScreen(
        onBack: () -> Unit,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        OfflineMapsScreen(onBack, languageViewModel)
    }

    /** "support": the support chat. */
    fun supportScreen(
        onBack: () -> Unit,
        authViewModel: AuthViewModel?,
        rideViewModel: RideViewModel?,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        SupportScreen(onBack, authViewModel ?: viewModel(), languageViewModel)
    }

    /** "security": emergency and safety numbers. */
    fun securityScreen(
        onBack: () -> Unit,
        rideViewModel: RideViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        SecurityScreen(onBack, rideViewModel, languageViewModel)
    }

    /** "notifications": the alerts; a tap opens the support chat. */
    fun notificationsScreen(
        onBack: () -> Unit,
        onOpenSupport: () -> Unit,
        authViewModel: AuthViewModel?,
        notificationsViewModel: NotificationsViewModel?,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        NotificationsScreen(onBack, onOpenSupport, authViewModel ?: viewModel(), notificationsViewModel ?: viewModel(), languageViewModel)
    }

    /** "destination": the pickup and destination search (DestinationScreen). */
    fun destinationScreen(
        onDestinationSelected: () -> Unit,
        onSetOnMap: () -> Unit,
        onBack: () -> Unit,
        rideViewModel: RideViewModel,
        favoritesViewModel: FavoritesViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        DestinationScreen(onDestinationSelected, onSetOnMap, onBack, rideViewModel, favoritesViewModel, languageViewModel)
    }

    /** "favorites": the saved places (FavoritesScreen). */
    fun favoritesScreen(
        onBack: () -> Unit,
        favoritesViewModel: FavoritesViewModel,
        languageViewModel: LanguageViewModel,
        composer: Composer,
        changed: Int,
    ) = ComposerCalls.run(composer) {
        FavoritesScreen(onBack, favoritesViewModel, languageViewModel)
    }
}
