package app.favorites

import android.app.Application
import android.util.Log
import com.brirotix.rider.work.PendingRiderAction
import com.brirotix.rider.work.OfflineQueue
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Submits the rating. If that fails, the rating is queued for later delivery.
 * Either way the active ride is cleared, the stream job is cancelled and the
 * stored session is cleared.
 */
internal suspend fun RideViewModel.rateRide(rideId: String, rating: Int, comment: String?) {
    rideStatus.value = RideStatus.Sending
    try {
        repository.submitRating(rideId, rating, comment)
        activeRideRequest.value = null
        rideStatus.value = RideStatus.Synced
        streamJob?.cancel()
        sessionStore.clearSession()
    } catch (e: Exception) {
        Log.e("RideViewModel",  "rateRide failed: ${e.message}")
        // Created only on the failure path, so each queued rating gets its own key.
        val idempotencyKey = UUID.randomUUID().toString()
        OfflineQueue.enqueue(
            getApplication<Application>(),
            PendingRiderAction.RateRide(
                actionId       = idempotencyKey,
                rideId         = rideId,
                rating         = rating,
                feedback       = comment,
            )
        )
        // Apart from rideStatus, both paths end the same way: no active ride, stream cancelled,
        // session cleared.
        rideStatus.value = RideStatus.SavedOffline
        activeRideRequest.value = null
        streamJob?.cancel()
        sessionStore.clearSession()
    } finally {
        // Runs after either path, even if enqueueing throws.
        isCancelling.value = false
    }
}

/**
 * [rateRide] as the block that the rating screen hands to launch. The last argument is the
 * unused continuation slot, passed as null.
 */
class RateRideCoroutine(
    private val viewModel: RideViewModel,
    private val rideId: String,
    private val rating: Int,
    private val comment: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.rateRide(rideId, rating, comment)
}
