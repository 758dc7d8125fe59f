/*
 * Reads the cached location once through RideCollector, then keeps collecting live updates with
 * collectLatest; each stage logs and swallows its own exception, so a failed cached read still
 * lets live updates start.
 */
package app.favorites

import kotlinx.coroutines.flow.collectLatest

suspend fun locationLoadCoroutine(viewModel: RideViewModel) {
    try {
        viewModel.permissions.fetchLocation().collect(RideCollector(viewModel, 1))
    } catch (e: Exception) {
        android.util.Log.w("RideViewModel", "Cached location unavailable: " + e.message)
    }

    try {
        viewModel.permissions.locationUpdates().collectLatest(locationUpdatesCollector(viewModel))
    } catch (e: Exception) {
        android.util.Log.w("RideViewModel", "Location updates failed: " + e.message)
    }
}
