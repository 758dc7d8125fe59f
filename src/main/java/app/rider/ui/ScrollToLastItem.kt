/*
 * Animates to the last entry of filteredRides only when rideCount is positive and the list is
 * non-empty; 4 rides scroll to index 3.
 */
package app.rider.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun ScrollToLastItem(
    rideCount: Int,
    listState: LazyListState,
    filteredRides: MutableState<List<Any?>>
) {
    if (rideCount > 0 && filteredRides.value.isNotEmpty()) {
        listState.animateScrollToItem(filteredRides.value.size - 1)
    }
}
