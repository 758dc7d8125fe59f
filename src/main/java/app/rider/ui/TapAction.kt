package app.rider.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Tap handler of a pointer-input area; [kind] 6 is the tap outside a selection, which clears what
 * [state] holds.
 */
class TapAction(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        state.value = null
    }
}
