package app.rider.ui

import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult
import kotlinx.coroutines.delay

/**
 * Loads pricing for a trip to [destination], making up to three attempts with a growing pause
 * after each failed or empty one. When none succeeds, the last error message goes to [errorState]
 * and an empty list is returned.
 */
suspend fun fetchPricingRetry(
        destination: SearchResult?,
        vm: RideViewModel,
        origin: Location,
        errorState: androidx.compose.runtime.MutableState<String?>): List<*> {
    // A null destination returns empty without setting errorState.
    if (destination == null) return emptyList<Any?>()
    val repo = vm.repository
    var lastError: Exception? = null
    repeat(3) { attempt ->
        try {
            val estimates =
                    repo.callWithRetry(3) {
                        repo.getPricing(
                                origin.lat,
                                origin.lng,
                                destination.latitude,
                                destination.longitude,
                        )
                    }
            // An empty list counts as a failed attempt but leaves lastError unchanged.
            if (estimates.isNotEmpty()) {
                return estimates
            }
        } catch (e: Exception) {
            lastError = e
        }
        // The pauses are 500, 1000, then 1500 ms, including one after the final attempt.
        delay(500L * (attempt + 1))
    }
    // This fallback is used when nothing threw or the exception had no message.
    errorState.value = lastError?.message ?: "Failed to load pricing"
    return emptyList<Any?>()
}

/** [fetchPricingRetry] as an async block of the confirm screen's loads; the last error goes to [errorState]. */
class FetchPricingRetry(
        private val destination: SearchResult?,
        private val vm: RideViewModel,
        private val origin: Location,
        private val errorState: androidx.compose.runtime.MutableState<*>) : suspend (kotlinx.coroutines.CoroutineScope) -> List<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<Any> =
            fetchPricingRetry(destination, vm, origin, errorState as androidx.compose.runtime.MutableState<String?>) as List<Any>
}
