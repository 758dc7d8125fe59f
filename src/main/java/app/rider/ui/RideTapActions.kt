package app.rider.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Tap on the ride card: toggles whether its details are shown ([rideState] holds that flag). */
@Suppress("UNCHECKED_CAST")
fun onRideTap(rideState: MutableState<*>, offset: Offset) {
    val expanded = rideState as MutableState<Boolean>
    expanded.value = !expanded.value
}

/** Long press on the ride card: shows its details and the driver card. */
@Suppress("UNCHECKED_CAST")
fun onRideLongPress(rideState: MutableState<*>, driverState: MutableState<*>, offset: Offset) {
    (rideState as MutableState<Boolean>).value = true
    (driverState as MutableState<Boolean>).value = true
}
