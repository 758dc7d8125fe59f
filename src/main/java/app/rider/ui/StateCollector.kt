package app.rider.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class StateCollector(
    private val stateHolder: MutableState<Any?>
) : suspend (PointerInputScope) -> Unit {
    // Runs the pointer input handling with an action bound to the state.
    override suspend fun invoke(scope: PointerInputScope) {
        // Each call builds a new TapAction, and all of them share stateHolder.
        scope.detectTapGestures(onLongPress = null, onTap = TapAction(6, stateHolder))
    }
}
