package app.rider.actions

import androidx.compose.runtime.MutableState

/**
 * Click handlers over one Boolean state, chosen by [kind]: 13 toggles it (the password field's
 * show/hide button); the others (11, 16 and 20, the dialogs' cancel buttons) clear it, which
 * closes what it shows.
 */
class StateActionLambda(
    private val kind: Int,
    private val state: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val flag = state as MutableState<Boolean>
        when (kind) {
            13 -> flag.value = !flag.value
            else -> flag.value = false
        }
    }
}
