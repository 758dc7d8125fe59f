package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.RideViewModel

/**
 * Tap on the "Set on map" row: hides the keyboard and clears focus, tells the view model which
 * field ("pickup" or the destination) the map pin will fill, then opens the map picker through
 * [onDone].
 */
class SetOnMapClickHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val viewModel: RideViewModel,
    private val onDone: () -> Unit,
    private val locationState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        hideKeyboard(context)
        focusManager.clearFocus()
        viewModel.activeInputField = locationState.value
        onDone()
    }
}
