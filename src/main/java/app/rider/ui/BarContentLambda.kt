package app.rider.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.favorites.LanguageViewModel

/**
 * Contents of the security screen's top bar, picked by [kind]: 1 is the title, 2 the back icon of
 * the navigation button. [state] is the screen's shown flag that the bar's button clears.
 */
class BarContentLambda(
    private val kind: Int,
    private val state: MutableState<Boolean>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as Composer) {
            val strings: LanguageViewModel = viewModel()
            when (kind) {
                1 -> Text(strings.translate("account.security"))
                else -> Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.translate("common.back"))
            }
        }
}
