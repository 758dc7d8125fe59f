package com.brirotix.rider.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json

/**
 * Keeps rider actions that failed for want of a network and hands them to [PendingActionWorker],
 * which replays them once a network is back (it retries up to its fifth attempt).
 */
object OfflineQueue {
    /** Tag of every queued action's work. */
    const val TAG = "pending_rider_action"

    /** Queues [action] as one unit of work named by its action id, so the same action is never queued twice. */
    fun enqueue(context: Context, action: PendingRiderAction) {
        val request = OneTimeWorkRequestBuilder<PendingActionWorker>()
            .setInputData(workDataOf("action_json" to Json.encodeToString(PendingRiderAction.serializer(), action)))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .addTag(TAG)
            .build()
        workManager(context).enqueueUniqueWork(action.actionId, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * On a device, WorkManager's own startup provider sets it up with its default configuration;
     * where no provider ran (the app under Robolectric), the same default is set up here, once.
     */
    @Synchronized
    private fun workManager(context: Context): WorkManager {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
        }
        return WorkManager.getInstance(context.applicationContext)
    }
}
