/*
 * Checks once whether the ride held in rideState is still in progress, and calls onActive if it
 * is. It runs as a two-argument suspend lambda: invoke builds a fresh copy through create and
 * drives invokeSuspend straight to its end, because nothing in the body suspends. A ride counts as
 * in progress when it has an id and its status is not one of the four finished values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.rider.ui

import androidx.compose.runtime.MutableState
import com.brirotix.rider.shared.models.RideRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [onActive] when the observed ride exists and is not finished or cancelled.
 */
class ActiveRideWatcher(
    val onActive: Function0<*>,
    val rideState: MutableState<*>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val ride = rideState.value as RideRequest?
        if (ride != null && ride.ride_id != null) {
            val status = ride.status
            // Both spellings of cancelled count as finished. A null status matches none of the
            // four strings, so it counts as active: status "accepted" or null calls onActive,
            // while "droppedOff" does not.
            if (status != "completed" && status != "cancelled" &&
                status != "canceled" && status != "droppedOff") {
                onActive.invoke()
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ActiveRideWatcher(onActive, rideState, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val watcher = create(scope as CoroutineScope, completion as Continuation<*>) as ActiveRideWatcher
        val unit = Unit
        watcher.invokeSuspend(Result.success(unit))
        return unit
    }
}
