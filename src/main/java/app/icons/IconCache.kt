package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icons built once on first use and kept for the life of the process.
 */
object IconCache {
    /** The microphone of the voice search button (ChatScreenContent variant 1). */
    var mic: ImageVector? = null
}
