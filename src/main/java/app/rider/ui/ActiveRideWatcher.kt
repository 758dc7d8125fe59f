package app.rider.ui

import com.brirotix.rider.shared.models.RideRequest

/**
 * Calls [onActive] when the observed ride exists and is not finished or cancelled.
 */
class ActiveRideWatcher(
    val onActive: c4.a_2,
    val rideState: J.c0_2,
    completion: T3.d_2?,
) : V3.i_2(2, completion), c4.e_2 {
    override fun invokeSuspend(result: Any?): Any? {
        P3.a_2.f(result)
        val s = rideState.value as RideRequest?
        if (s != null && s.ride_id != null) {
            val status = s.status
            // Both spellings of cancelled count as finished. A null status matches none of these
            // strings, so it counts as active.
            if (status != "completed" && status != "cancelled" &&
                status != "canceled" && status != "droppedOff") {
                onActive.invoke()
            }
        }
        return P3.z_2.a
    }

    override fun create(value: Any?, completion: T3.d_2): T3.d_2 {
        return ActiveRideWatcher(onActive, rideState, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val watcher = create(scope as n4.w_2, completion as T3.d_2) as ActiveRideWatcher
        val unit = P3.z_2.a
        // The result is discarded and unit is always returned. There is no suspension point, so
        // onActive runs before this returns.
        watcher.invokeSuspend(unit)
        return unit
    }
}
