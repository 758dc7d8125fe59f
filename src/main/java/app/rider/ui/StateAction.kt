package app.rider.ui

import androidx.compose.runtime.MutableState

/**
 * Click handler that closes what [state] shows; [kind] 14 is the "keep ride" button of the
 * cancel-ride dialog, which closes the dialog and leaves the ride as it is.
 */
class StateAction(
    private val kind: Int,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
