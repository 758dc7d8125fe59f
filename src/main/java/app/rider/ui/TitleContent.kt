package app.rider.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/**
 * Title of the location-search top bar (kind 0): the translated search title, read through
 * [translate], the screen's translation function.
 */
class TitleContent(
    private val kind: Int,
    private val translate: (Any?) -> Any?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as Composer) { Text(translate("location.searchTitle") as String) }
}
