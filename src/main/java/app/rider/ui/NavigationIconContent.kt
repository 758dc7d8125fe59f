package app.rider.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer

/**
 * Back button of a top bar (kind 2): hides the keyboard, then runs [onBack].
 */
class NavigationIconContent(
    private val kind: Int,
    private val context: Context,
    private val onBack: () -> Unit,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as Composer) {
            IconButton(onClick = {
                hideKeyboard(context)
                onBack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
}
