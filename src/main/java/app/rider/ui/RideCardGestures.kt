/*
 * Builds a pointer-input block for a ride card that sends each long press and each tap, with its
 * offset, to separate handlers. Only the long press also gets the driver state.
 */
package app.rider.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

fun rideCardGestures(
    rideState: MutableState<*>,
    driverState: MutableState<*>
): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(
        onLongPress = { offset -> onRideLongPress(rideState, driverState, offset) },
        onTap = { offset -> onRideTap(rideState, offset) }
    )
}
