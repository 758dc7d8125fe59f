package app.rider.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.analytics.Analytics
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.navigation.LocationActions
import app.theme.AppTheme
import app.ui.content.ClearCallback
import app.ui.content.IconCatalog
import androidx.compose.runtime.remember
import com.brirotix.rider.shared.models.RideRequest

/**
 * Card that offers the current location as the pickup point.
 */
class PickupLocationItem(
    private val currentLocation: MutableState<RideRequest?>,
    private val pickupState: MutableState<List<RouteStop>>,
    private val rideState: MutableState<RideRequest?>,
    private val actions: Analytics,
    private val sessionState: LocationActions,
    private val context: Context,
    private val strings: LanguageViewModel,
    private val repository: RideViewModel,
    private val scope: ClearCallback
) {
    @Composable
    fun show() {
        val iconVector = IconCatalog.locationIcon()
        val iconTintColor = AppTheme.accentColor
        val iconBgColor = iconTintColor.copy(alpha = 0.15f)
        val title = strings.translate("home.currentLocation")
        val subtitle = strings.translate("location.useCurrentLocationAsPickup")
        // Rebuilt only when one of these keys changes. The MutableState holders and sessionState
        // are not keys, so the handler keeps the ones it was first built with.
        val onClick = remember(scope, context, actions, repository, strings) {
            PickupLocationClick(currentLocation, pickupState, rideState, actions, sessionState, context, strings, repository, scope)
        }
        // The trailing true is passed unchanged to locationCard.
        LocationSearchUi.locationCard(iconVector, iconBgColor, iconTintColor, title, subtitle, onClick, true)
    }
}
