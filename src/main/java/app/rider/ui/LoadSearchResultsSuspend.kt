package app.rider.ui

import androidx.compose.runtime.MutableState
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideType
import com.brirotix.rider.shared.models.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel

/**
 * Loads ride types, nearby stops, places and pricing in parallel and publishes each result;
 * falls back to default ride types when none are returned.
 */
class LoadSearchResultsSuspend(
    private val viewModel: RideViewModel,
    private val data: Location,
    private val strings: LanguageViewModel,
    private val errorMessage: MutableState<String?>,
    private val result: SearchResult?,
    private val pricingStatus: MutableState<*>,
    private val rideTypes: MutableState<List<RideType>>,
    private val nearbyStops: MutableState<List<Any>>,
    private val places: MutableState<List<Any>>,
    private val pricing: MutableState<List<Any>>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The polling task's form: the states are passed as it declares them, and the trailing
     * continuation is unused.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        viewModel: RideViewModel,
        data: Location,
        strings: LanguageViewModel,
        errorMessage: MutableState<*>,
        result: SearchResult?,
        pricingStatus: MutableState<*>,
        rideTypes: MutableState<*>,
        nearbyStops: MutableState<*>,
        places: MutableState<*>,
        pricing: MutableState<*>,
        completion: kotlin.coroutines.Continuation<*>?
    ) : this(
        viewModel, data, strings, errorMessage as MutableState<String?>, result, pricingStatus,
        rideTypes as MutableState<List<RideType>>, nearbyStops as MutableState<List<Any>>,
        places as MutableState<List<Any>>, pricing as MutableState<List<Any>>
    )

    override suspend fun invoke(scope: CoroutineScope) {
        // All four loads start before any await, so they run concurrently in scope.
        val rideTypesDeferred = scope.async(block = LoadRideTypesSuspend(viewModel, data, strings, errorMessage))
        val nearbyDeferred = scope.async(block = NearbyStopsFetcher(viewModel, data))
        val placesDeferred = scope.async(block = FetchPlacesByLocation(viewModel, data))
        val pricingDeferred = scope.async(block = FetchPricingRetry(result, viewModel, data, pricingStatus))
        // Ride types are awaited and published first, even if the other loads finish sooner.
        val loadedRideTypes = rideTypesDeferred.await()
        // An empty result, including the failure case, is replaced by three built-in ride types.
        rideTypes.value = if (loadedRideTypes.isEmpty()) listOf(
            RideType("Priority Pickup", "Priority Pickup", "Fastest available ride", 4),
            RideType("Standard", "Standard", "Affordable everyday rides", 4),
            RideType("Extra Comfort", "Extra Comfort", "Premium rides with extra legroom", 6)
        ) else loadedRideTypes
        // await rethrows a failure from its block, so the states after it are left unchanged.
        nearbyStops.value = nearbyDeferred.await()
        places.value = placesDeferred.await()
        pricing.value = pricingDeferred.await()
    }
}
