/*
 * Runs one of two actions, chosen by kind, on untyped constructor values that each branch casts to
 * the types it needs. Kinds 0 and 1 do the same thing. They swap the pickup and destination text
 * states, flip the active field mode, and pass the view model's swapped locations back through
 * updatePickup and updateDestination. Any other kind reads the values as a WorkForegroundUpdater,
 * a work id, a ForegroundInfo and a Context. It moves that work to the foreground in its Processor
 * and then sends a notify intent to SystemForegroundService. The file-level suppression lets the
 * code reach internal WorkManager members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.newWakeLock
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
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val pickup = pickupState as MutableState<String>
                val tmp = pickup.value
                val destination = destinationState as MutableState<String>
                pickup.value = destination.value
                destination.value = tmp
                val mode = modeState as MutableState<String>
                // Only "pickup" becomes "destination"; "destination", an empty string or any other
                // text becomes "pickup".
                mode.value = if (mode.value == "pickup") "destination" else "pickup"
                val rideViewModel = viewModel as RideViewModel
                // Both locations are read before either update, so the old pickup is kept before
                // updatePickup runs. Each side is applied only when it is non-null, so a missing
                // location leaves that side unchanged.
                val pickupLocation = rideViewModel.destinationLocation.value
                val destinationLocation = rideViewModel.pickupLocation.value
                if (pickupLocation != null) {
                    rideViewModel.updatePickup(pickupLocation)
                }
                if (destinationLocation != null) {
                    rideViewModel.updateDestination(destinationLocation, true)
                }
                return Unit
            }
            // Kind 1 repeats kind 0 step for step.
            1 -> {
                val pickup = pickupState as MutableState<String>
                val tmp = pickup.value
                val destination = destinationState as MutableState<String>
                pickup.value = destination.value
                destination.value = tmp
                val mode = modeState as MutableState<String>
                mode.value = if (mode.value == "pickup") "destination" else "pickup"
                val rideViewModel = viewModel as RideViewModel
                val pickupLocation = rideViewModel.destinationLocation.value
                val destinationLocation = rideViewModel.pickupLocation.value
                if (pickupLocation != null) {
                    rideViewModel.updatePickup(pickupLocation)
                }
                if (destinationLocation != null) {
                    rideViewModel.updateDestination(destinationLocation, true)
                }
                return Unit
            }
            else -> {
                // Each cast throws ClassCastException when the constructor value has another type,
                // before any state is touched.
                viewModel as WorkForegroundUpdater
                val id = pickupState as UUID
                val foregroundInfo = destinationState as ForegroundInfo
                val appContext = modeState as Context
                val workSpecId = id.toString()
                // The spec is looked up by the id's string form, which is also the key used for
                // both processor maps below.
                val workSpec = viewModel.mWorkSpecDao.getWorkSpec(workSpecId)
                // Throws IllegalStateException when no spec matches the id or when its state is
                // finished.
                if (workSpec == null || workSpec.state.isFinished) error("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                val processor = viewModel.mForegroundProcessor as Processor
                // Holding processor.mLock makes the removal from mEnqueuedWorkMap and the insert into mForegroundWorkMap one step
                // for anyone else using that lock.
                synchronized(processor.mLock) {
                    Logger.get().info(Processor.TAG, "Moving WorkSpec ($workSpecId) to the foreground")
                    val workBeingRemoved = processor.mEnqueuedWorkMap.remove(workSpecId) as WorkerWrapper?
                    if (workBeingRemoved != null) {
                        // The wake lock is acquired only while processor.mForegroundLock is null, so later moves
                        // reuse it.
                        if (processor.mForegroundLock == null) {
                            newWakeLock(processor.mAppContext, "ProcessorForegroundLck").also { processor.mForegroundLock = it }.acquire()
                        }
                        // The service is started only when the work was still in mEnqueuedWorkMap.
                        processor.mForegroundWorkMap[workSpecId] = workBeingRemoved
                        // The start intent carries the removed wrapper's generational id together
                        // with the caller's foreground info.
                        val startForegroundIntent = SystemForegroundDispatcher.createStartForegroundIntent(processor.mAppContext, workBeingRemoved.workSpec.generationalId(), foregroundInfo)
                        processor.mAppContext.startForegroundService(startForegroundIntent)
                    }
                }
                // This id comes from the spec loaded above, not from the removed wrapper, so it
                // exists even when nothing was removed.
                val workGenerationalId = workSpec.generationalId()
                // The notify intent is sent even when the work was not found in mEnqueuedWorkMap.
                val intent = Intent(appContext, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                // The notification, its id and its service type travel with both parts of the
                // generational id: the spec id and the generation.
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                intent.putExtra("KEY_WORKSPEC_ID", workGenerationalId.workSpecId)
                intent.putExtra("KEY_GENERATION", workGenerationalId.generation)
                appContext.startService(intent)
                // This branch returns null, while the swap branches return Unit.
                return null
            }
        }
    }
}
