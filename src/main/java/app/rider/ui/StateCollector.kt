package app.rider.ui

import androidx.compose.runtime.MutableState

class StateCollector(
    private val stateHolder: MutableState<Any?>
) : suspend (o0.E) -> Unit {
    // Runs the pointer input handling with an action bound to the state.
    override suspend fun invoke(scope: o0.E) {
        // Each call builds a new TapAction, and all of them share stateHolder.
        p.F_2.d(scope, null, TapAction(6, stateHolder))
    }
}
