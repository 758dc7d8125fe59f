package app.rider.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/**
 * Back button of a top bar (kind 2): hides the keyboard, then runs [onBack]. [context] is the
 * screen's, which the caller hands over with the action.
 */
class NavigationIconContent(
    private val kind: Int,
    private val context: Context,
    private val onBack: () -> Unit,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as Composer) {
            val keyboard = LocalSoftwareKeyboardController.current
            IconButton(onClick = {
                keyboard?.hide()
                onBack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
}
