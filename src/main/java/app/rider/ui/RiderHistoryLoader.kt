/*
 * Sets the ride view model's rider id from the user id state, but only when both the id and the
 * token are non-null. It then requests the rider history with argument 20 and swallows any
 * exception the request throws.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel

class RiderHistoryLoader(
    private val userIdInput: MutableState<String?>,
    private val tokenInput: MutableState<String?>,
    private val viewModel: RideViewModel
) {
    suspend operator fun invoke() {
        val name = userIdInput.value
        if (name != null && tokenInput.value != null) {
            viewModel.riderId = name
        }
        try {
            viewModel.loadRideHistory(20)
        } catch (e: Exception) {
            // Failures while loading the history are ignored.
        }
    }
}
