package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel

class NameSaveSubmitter(
    private val nameInput: MutableState<String?>,
    private val aliasInput: MutableState<String?>,
    private val favoriteStore: RideViewModel
) {
    suspend operator fun invoke() {
        val name = nameInput.value
        // riderId changes only when both inputs are non-null.
        if (name != null && aliasInput.value != null) {
            favoriteStore.riderId = name
        }
        try {
            // History, capped at 20, reloads even when riderId was left unchanged.
            favoriteStore.loadRideHistory(20)
        } catch (e: Exception) {
            // Failures while loading the history are ignored.
        }
    }
}
