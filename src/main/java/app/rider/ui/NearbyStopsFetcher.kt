package app.rider.ui

import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location

/** Stops near [location], or an empty list when the lookup fails. */
suspend inline fun fetchNearbyStops(viewModel: RideViewModel, location: Location): List<*> {
    // Any Exception but coroutine cancellation becomes an empty list.
    return try {
        viewModel.repository.getNearbyStops(location.lat, location.lng)
    } catch (error: Exception) {
        if (error is kotlinx.coroutines.CancellationException) throw error
        emptyList<Any?>()
    }
}

/** [fetchNearbyStops] as an async block of the confirm screen's loads. */
class NearbyStopsFetcher(private val viewModel: RideViewModel, private val location: Location) : suspend (kotlinx.coroutines.CoroutineScope) -> List<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<Any> = fetchNearbyStops(viewModel, location) as List<Any>
}
