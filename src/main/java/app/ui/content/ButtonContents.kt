package app.ui.content

import androidx.compose.runtime.Composable
import app.chat.AppScreenHost
import app.navigation.unchecked

/**
 * Contents of the app's icon buttons.
 */
object ButtonContents {
    /** The voice button's microphone: the chat screen's first fixed slot. */
    val iconButtonContent: @Composable () -> Unit = AppScreenHost.micIconSlot.unchecked()
}
