package app.rider.ui

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Drag handling of the ride sheet's handle: each vertical drag adds to [offsetState]; when the
 * drag ends, a downward drag collapses the sheet and an upward one expands it, and the offset
 * returns to 0.
 */
class SheetHandleGesture(
    private val offsetState: MutableState<Float>,
    private val expandedState: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectVerticalDragGestures(
            onDragEnd = { SwipeToggleAction(offsetState, expandedState, 1).invoke() },
            onVerticalDrag = { change, dragAmount -> ScreenContentLambda(5, offsetState).onDrag(change, dragAmount) },
        )
    }
}
