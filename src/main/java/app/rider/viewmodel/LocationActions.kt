package app.rider.viewmodel

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import app.rider.ui.RouteAction

/** The route form's actions on the ride view model: clearing the pickup and swapping the fields. */
class LocationActions(private val viewModel: RideViewModel) {

    /**
     * Empties the pickup field and drops the chosen pickup, so the current location is the pickup
     * again; the destination is kept.
     */
    fun clearPickup(pickupText: MutableState<String>, destinationText: MutableState<String>) {
        pickupText.value = ""
        viewModel.clearLocationOverride()
    }

    /** Swaps the two fields, the active one and the view model's pickup and destination. */
    fun swapLocations(pickupText: MutableState<String>, destinationText: MutableState<String>, activeField: MutableState<String>) {
        RouteAction(viewModel, pickupText, destinationText, activeField, 0).invoke()
    }
}
