/*
 * Runs one place search and publishes up to ten results into the view model, ordered with unnamed
 * results last and then by distance to a proximity point. Results, errors and the isSearching
 * reset are applied only while viewModel.searchQuery still equals this query, so a newer search
 * started in the meantime keeps control of the shared state.
 */
package app.favorites

import android.util.Log
import app.ride.searchPlaces
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult

suspend fun searchAddressCoroutine(
    proximityLat: Double?,
    proximityLng: Double?,
    isPickup: Boolean,
    viewModel: RideViewModel,
    query: String
) {
    try {
        // Explicit proximity only when both coordinates are given; otherwise the selected location, then GPS
        val (resolvedLat, resolvedLng) = if (proximityLat != null && proximityLng != null) {
            Pair(proximityLat, proximityLng)
        } else {
            Pair(
                viewModel.selectedLocation.value?.lat ?: viewModel.getCurrentLocation()?.lat,
                viewModel.selectedLocation.value?.lng ?: viewModel.getCurrentLocation()?.lng
            )
        }
        val currentGps = viewModel.getCurrentLocation()
        Log.d("RideViewModel", "searchAddress: query=$query isPickup=$isPickup proximityLat=$resolvedLat proximityLng=$resolvedLng gpsLocation=$currentGps")
        // A missing coordinate is sent as 0.0, but the sort below still tests the unresolved
        // values, so those results keep the server's order.
        val latVal = resolvedLat ?: 0.0
        val lngVal = resolvedLng ?: 0.0
        // A failed remote call degrades to an empty list, which still clears searchResults when
        // the query is current.
        val rawResults = try {
            viewModel.repository.searchPlaces(query, 10, latVal, lngVal)
        } catch (e: Exception) {
            Log.e("RideViewModel", "gRPC searchPlaces failed", e)
            emptyList()
        }
        if (viewModel.searchQuery != query) {
            Log.d("RideViewModel", "searchAddress: discarding stale results for '$query'")
        } else {
            // The distance is a squared difference in degrees, used only for ranking: a result
            // 0.01 north scores 0.0001 and comes before one 0.02 east, which scores 0.0004.
            val sorted = if (resolvedLat != null && resolvedLng != null) {
                // Results without a name last, then nearest to the proximity point first
                rawResults.sortedWith(
                    compareBy<SearchResult>(
                        { it.name.isNullOrBlank() },
                        {
                            (it.latitude - resolvedLat) * (it.latitude - resolvedLat) +
                                (it.longitude - resolvedLng) * (it.longitude - resolvedLng)
                        }
                    )
                )
            } else {
                rawResults
            }
            val nearest = sorted.firstOrNull()
            Log.d("RideViewModel", "searchAddress: returning ${sorted.size} results, nearest: ${nearest?.name}")
            // Caps the published list at ten even if the repository returns more than the ten
            // requested.
            val baseListResult = sorted.take(10)
            viewModel.searchResults.value = baseListResult.map { Location(it.latitude, it.longitude, it.address, it.name) }
        }
    } catch (e: Exception) {
        if (viewModel.searchQuery == query) {
            viewModel.errorMessage.tryEmit(e.message)
        }
    } finally {
        if (viewModel.searchQuery == query) {
            viewModel.isSearching.value = false
        }
    }
}
