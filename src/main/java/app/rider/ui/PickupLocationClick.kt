package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel

/**
 * Tap on the "use current location as pickup" card: hides the keyboard and clears focus, sets the
 * device's current location as the pickup (if one is known), shows it in the pickup field, then
 * switches to choosing the destination and focuses its field.
 */
class PickupLocationClick(
    private val pickupText: MutableState<String>,
    private val destinationText: MutableState<String>,
    private val modeState: MutableState<String>,
    private val focusManager: FocusManager,
    private val destinationFocusRequester: FocusRequester,
    private val context: Context,
    private val strings: LanguageViewModel,
    private val viewModel: RideViewModel,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        hideKeyboard(context)
        focusManager.clearFocus()
        val current = viewModel.getCurrentLocation() ?: return
        viewModel.setPickupLocation(current, false)
        pickupText.value = strings.translate("home.currentLocation")
        destinationText.value = ""
        modeState.value = "destination"
        destinationFocusRequester.requestFocus()
    }
}
