package com.brirotix.rider.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json

/**
 * Queues a rider action made while offline: PendingActionWorker replays it through WorkManager once
 * the network is back, retrying with back-off up to its five attempts.
 */
object OfflineQueue {
    fun enqueue(context: Context, action: PendingRiderAction) {
        val request = OneTimeWorkRequestBuilder<PendingActionWorker>()
            .setInputData(workDataOf("action_json" to Json.encodeToString(PendingRiderAction.serializer(), action)))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()
        // One work per action id, so queueing the same action twice replays it once.
        WorkManager.getInstance(context).enqueueUniqueWork(action.actionId, ExistingWorkPolicy.KEEP, request)
    }
}
