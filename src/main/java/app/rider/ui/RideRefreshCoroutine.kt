/*
 * Calls loadRideHistory(20) on the view model from a coroutine and swallows any Exception it
 * throws.
 */
package app.rider.ui

import app.favorites.RideViewModel

class RideRefreshCoroutine(@JvmField val viewModel: RideViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.loadRideHistory(20)
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}
