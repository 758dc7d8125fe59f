package app.rider.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.work.impl.foreground.SystemForegroundService
import app.favorites.RideViewModel
import java.util.UUID

/** Swaps the pickup and destination fields, or moves a worker's job to the foreground. */
@Suppress("UNCHECKED_CAST")
class RouteAction(
    val viewModel: Any,
    val pickupState: Any,
    val destinationState: Any,
    val modeState: Any,
    val kind: Int, // 0 and 1 swap the route fields, any other value moves work to the foreground
) : () -> Any? {
    /**
     * Kinds 0 and 1 run the same swap and return Unit. Any other kind moves work to the foreground
     * and returns null.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val pickup = pickupState as MutableState<String>
                // The pickup text is held before it is overwritten. Without it, both fields would
                // end up with the destination text.
                val tmp = pickup.value
                val destination = destinationState as MutableState<String>
                pickup.value = destination.value
                destination.value = tmp
                val mode = modeState as MutableState<String>
                // Toggles between "pickup" and "destination". Any other value becomes "pickup".
                mode.value = if (mode.value == "pickup") "destination" else "pickup"
                val rideViewModel = viewModel as RideViewModel
                val pickupLocation = rideViewModel.pickupLocation.value
                val destinationLocation = rideViewModel.destinationLocation.value
                // A null location is skipped, so that side is left as it is.
                if (pickupLocation != null) {
                    rideViewModel.updatePickup(pickupLocation)
                }
                if (destinationLocation != null) {
                    rideViewModel.updateDestination(destinationLocation, true)
                }
                return Unit
            }
            1 -> {
                val pickup = pickupState as MutableState<String>
                val tmp = pickup.value
                val destination = destinationState as MutableState<String>
                pickup.value = destination.value
                destination.value = tmp
                val mode = modeState as MutableState<String>
                mode.value = if (mode.value == "pickup") "destination" else "pickup"
                val rideViewModel = viewModel as RideViewModel
                val pickupLocation = rideViewModel.pickupLocation.value
                val destinationLocation = rideViewModel.destinationLocation.value
                if (pickupLocation != null) {
                    rideViewModel.updatePickup(pickupLocation)
                }
                if (destinationLocation != null) {
                    rideViewModel.updateDestination(destinationLocation, true)
                }
                return Unit
            }
            else -> {
                viewModel as V1.m_2
                val id = pickupState as UUID
                val foregroundInfo = destinationState as L1.m_2
                val appContext = modeState as Context
                val workSpecId = id.toString()
                val workSpec = viewModel.c.h(workSpecId)
                // Throws IllegalStateException when no spec matches the id or when A.k_2.a accepts
                // its b field.
                if (workSpec == null || A.k_2.a(workSpec.b)) error("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                val processor = viewModel.b
                // Holding processor.k makes the removal from g and the insert into f_2 one step
                // for anyone else using that lock.
                synchronized(processor.k) {
                    L1.y_2.d().e(M1.e_2.l, "Moving WorkSpec ($workSpecId) to the foreground")
                    val workBeingRemoved = processor.g.remove(workSpecId) as M1.I_2?
                    if (workBeingRemoved != null) {
                        // The wake lock is acquired only while processor.a is null, so later moves
                        // reuse it.
                        if (processor.a == null) {
                            V1.i_2.a(processor.b, "ProcessorForegroundLck").also { processor.a = it }.acquire()
                        }
                        // The service is started only when the work was still in g.
                        processor.f_2[workSpecId] = workBeingRemoved
                        val startForegroundIntent = T1.a_2.a(processor.b, P4.d_2.m(workBeingRemoved.a), foregroundInfo)
                        processor.b.startForegroundService(startForegroundIntent)
                    }
                }
                val id2 = P4.d_2.m(workSpec)
                T1.a_2.m
                // The notify intent is sent even when the work was not found in g.
                val intent = Intent(appContext, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                // The work spec id and generation are sent together.
                intent.putExtra("KEY_WORKSPEC_ID", id2.a)
                intent.putExtra("KEY_GENERATION", id2.b)
                appContext.startService(intent)
                return null
            }
        }
    }
}
