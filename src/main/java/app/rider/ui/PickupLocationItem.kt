/*
 * Renders the suggestion row whose texts come from the home.currentLocation and
 * location.useCurrentLocationAsPickup keys, with a location icon on a faded accent backdrop. Its
 * click handler is a PickupLocationClick built from every constructor value.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.remember

class PickupLocationItem(
    private val pickupText: MutableState<String>,
    private val destinationText: MutableState<String>,
    private val modeState: MutableState<String>,
    private val focusManager: FocusManager,
    private val destinationFocusRequester: FocusRequester,
    private val context: Context,
    private val strings: LanguageViewModel,
    private val viewModel: RideViewModel,
    private val keyboardController: SoftwareKeyboardController?
) {
    @Composable
    fun show() {
        val iconVector = Icons.Filled.MyLocation
        val iconTintColor = AppTheme.accentColor
        // A 15% alpha of the accent gives the icon backdrop, the same fade DriverCard uses for its
        // photo circle.
        val iconBgColor = iconTintColor.copy(alpha = 0.15f)
        val title = strings.translate("home.currentLocation")
        val subtitle = strings.translate("location.useCurrentLocationAsPickup")
        // Rebuilt only when one of these keys changes. The MutableState holders and destinationFocusRequester
        // are not keys, so the handler keeps the ones it was first built with.
        val onClick = remember(keyboardController, context, focusManager, viewModel, strings) {
            // The arguments follow the constructor's order one for one, and what a click does is
            // decided entirely by PickupLocationClick.
            PickupLocationClick(pickupText, destinationText, modeState, focusManager, destinationFocusRequester, context, strings, viewModel, keyboardController)
        }
        // The trailing true is passed unchanged to SuggestionRow.
        SuggestionRow(iconVector, iconBgColor, iconTintColor, title, subtitle, onClick, true)
    }
}
