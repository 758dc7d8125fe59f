/*
 * Requests focus on the given FocusRequester, then asks RideViewModel to load locations and
 * swallows any Exception the load throws.
 */
package app.rider.ui

import androidx.compose.ui.focus.FocusRequester
import app.favorites.RideViewModel

internal class PollRideJob(
    private val focusRequester: FocusRequester,
    private val rideViewModel: RideViewModel,
) {
    suspend fun run() {
        focusRequester.requestFocus()
        try {
            rideViewModel.loadLocations(20)
        } catch (_: Exception) {
            // Loading failures are ignored
        }
    }
}
