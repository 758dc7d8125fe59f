package app.rider.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.offline.RegionSpec

/**
 * Click handler of a row on the offline-maps screen; [kind] 5 is the region radio row, which
 * stores the region's id as the selected one.
 */
class ClickAction(
    private val kind: Int,
    private val target: Any?,
    private val state: State<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<String?>).value = (target as RegionSpec).id
    }
}
