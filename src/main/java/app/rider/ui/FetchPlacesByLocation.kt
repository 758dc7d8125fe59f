package app.rider.ui

import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.coroutineScope

/** Looks up places near [location]; any failure yields an empty list. */
suspend fun fetchPlacesByLocation(repository: RiderApiClient, location: Location) = coroutineScope {
    // Any exception from the lookup becomes an empty list, so failure looks like no results.
    try {
        repository.placesService.findNearby(location.lat, location.lng)
    } catch (e: Exception) {
        emptyList()
    }
}

/** [fetchPlacesByLocation] as an async block of the confirm screen's loads, through the view model's repository. */
class FetchPlacesByLocation(private val viewModel: app.favorites.RideViewModel, private val location: Location) : suspend (kotlinx.coroutines.CoroutineScope) -> List<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<Any> = fetchPlacesByLocation(viewModel.repository, location) as List<Any>
}
