package app.rider.ui

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/**
 * Delays, clears focus, then hides the soft keyboard through the keyboard controller
 * and the input method manager.
 */
internal suspend fun hideKeyboardDelayed(
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    ctx: Context
) {
    // Both waits are fixed, 100 ms before the first focus clear and 500 ms before the second, so
    // the effect takes at least 600 ms.
    delay(100)
    focusManager.clearFocus()
    // With no controller this is skipped, and the input method manager below still runs.
    keyboard?.hide()
    delay(500)
    focusManager.clearFocus()
    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Forcibly hide using both approaches
    val activity = ctx as? Activity
    // When ctx is not an Activity, the token passed here is null.
    imm.hideSoftInputFromWindow(
        activity?.window?.decorView?.windowToken,
        0
    )
}
