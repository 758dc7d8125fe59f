/*
 * WorkManager coroutine worker that replays one queued rider action, given as JSON under
 * "action_json", against the ride API. It decodes the action, calls the client method that matches
 * the action's variant, and shuts the client down on both the success and the error path. Missing
 * or unparsable input fails at once without retry. Errors raised by the calls are retried up to an
 * attempt limit, and after that the worker fails with the action id and the error message.
 */
package com.brirotix.rider.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import app.ride.RiderApiClient

class PendingActionWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Unknown keys in the stored JSON are ignored, so extra fields don't break decoding.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }

    override suspend fun doWork(): Result {
        val actionJson = inputData.getString("action_json")
            ?: return Result.failure()

        val action = try {
            json.decodeFromString(PendingRiderAction.serializer(), actionJson)
        } catch (e: Exception) {
            android.util.Log.e("PendingActionWorker", "Failed to parse action: ${e.message}")
            // A payload that won't parse is treated as permanent and is not retried.
            return Result.failure()
        }

        // A new client is created for each run and must be shut down on both paths below.
        val client = RiderApiClient()

        return try {
            when (action) {
                is PendingRiderAction.RequestRide -> {
                    // The currency is fixed to "USD" whatever the action holds, and this call has
                    // no timeout, unlike cancel and destination updates.
                    client.requestRide(
                        riderId = action.riderId,
                        origin = Location(action.originLat, action.originLng, action.originAddress),
                        dest = Location(action.destLat, action.destLng, action.destAddress),
                        rideType = action.rideType,
                        currency = "USD",
                        paymentMethod = action.paymentMethod
                    )
                    android.util.Log.i("PendingActionWorker", "RequestRide synced successfully")
                }
                is PendingRiderAction.CancelRide -> {
                    // When the 10-second limit passes, withTimeout throws
                    // TimeoutCancellationException, an Exception that the catch below turns into a
                    // retry or a failure.
                    withTimeout(10_000L) {
                        client.cancelRide(action.rideId)
                    }
                    android.util.Log.i("PendingActionWorker", "CancelRide ${action.rideId} synced successfully")
                }
                is PendingRiderAction.RateRide -> {
                    client.submitRating(action.rideId, action.rating, action.feedback)
                    android.util.Log.i("PendingActionWorker", "RateRide ${action.rideId} synced successfully")
                }
                is PendingRiderAction.UpdateDestination -> {
                    withTimeout(10_000L) {
                        client.updateDestination(action.rideId, action.lat, action.lng, action.address)
                    }
                    android.util.Log.i("PendingActionWorker", "UpdateDestination ${action.rideId} synced successfully")
                }
            }

            client.shutdown()
            // The action id is returned in the output data, so a caller can match the result to
            // its queued action.
            Result.success(workDataOf("action_id" to action.actionId))
        } catch (e: Exception) {
            android.util.Log.w(
                "PendingActionWorker",
                "Action ${action.actionId} failed (attempt $runAttemptCount): ${e.message}"
            )
            client.shutdown()

            // runAttemptCount is 0 on the first run, so runs 0 to 4 retry and the sixth run, with
            // count 5, returns failure.
            if (runAttemptCount < 5) {
                Result.retry()
            } else {
                Result.failure(
                    workDataOf(
                        "action_id" to action.actionId,
                        "error" to (e.message ?: "unknown")
                    )
                )
            }
        }
    }
}
