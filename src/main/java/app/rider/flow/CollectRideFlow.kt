/*
 * Observes an Offset state as a snapshot flow and pushes each new value into an Animatable,
 * running as a suspend function on the coroutine scope it is given.
 */
package app.rider.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/** Feeds snapshots of [state] into [source] through a [RideFlowCollector]. */
class CollectRideFlow(
    private val state: State<Offset>,
    private val source: Animatable<Offset, AnimationVector2D>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits the current value and then each changed one, and the collector gets
        // the scope so it can launch animations without holding up collection.
        snapshotFlow { state.value }.collect(
            RideFlowCollector(0, source, scope)
        )
    }
}
