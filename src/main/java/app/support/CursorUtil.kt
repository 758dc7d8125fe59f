package app.support

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Support chat state kept for the life of the process.
 */
object CursorUtil {
    /** The send arrow of the support chat, built once on first use (ChatScreenContent). */
    var sendIcon: ImageVector? = null
}
