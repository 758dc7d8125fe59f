package app.favorites

import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts device positions into the ride view model's current location. Kind 1 takes a cached fix,
 * which only fills a location not yet known; any other kind takes every live fix.
 */
class RideCollector(private val viewModel: RideViewModel, private val kind: Int) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        if (kind != 1 || viewModel.currentLocation.value == null) {
            viewModel.currentLocation.value = value
        }
    }
}

/** The collector of live positions for locationLoadCoroutine: each fix becomes the current location. */
fun locationUpdatesCollector(viewModel: RideViewModel): suspend (Location) -> Unit =
    { location -> RideCollector(viewModel, 0).emit(location) }
