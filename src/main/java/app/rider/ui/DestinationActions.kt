/*
 * Builds click handlers as closures over the caller's Compose state. MutableState values are
 * therefore read when a handler runs, not when it is built. Two handlers move the user between
 * address entry and the ride request view. The third gathers the chosen option and both endpoints
 * and submits them through RideViewModel.requestRide.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult

/**
 * The onClick lambdas used by the destination screen.
 */
internal object DestinationActions {

    /**
     * Clears the search query, restores the text fields (falling back
     * when the edited text is blank) and leaves edit mode.
     */
    fun returnToRequestRide(
        searchQuery: MutableState<String>,
        editedText: MutableState<String>,
        fallbackText: MutableState<String>,
        restoredText: MutableState<String>,
        savedText: MutableState<String>,
        copiedText: MutableState<String>,
        isEditing: MutableState<Boolean>,
        isRideRequestShown: MutableState<Boolean>,
    ): () -> Unit = {
        searchQuery.value = ""
        val edited = editedText.value
        restoredText.value = if (edited.isBlank()) fallbackText.value else edited
        copiedText.value = savedText.value
        isEditing.value = false
        isRideRequestShown.value = true
    }

    /**
     * Uses the current location as pickup and moves focus to the
     * destination field.
     */
    fun autoDetect(
        keyboardController: SoftwareKeyboardController?,
        focusManager: FocusManager,
        strings: LanguageViewModel,
        viewModel: RideViewModel,
        focusRequester: FocusRequester,
        pickupAddress: MutableState<String>,
        activeField: MutableState<String>,
        searchQuery: MutableState<String>,
    ): () -> Unit = {
        keyboardController?.hide()
        focusManager.clearFocus()
        pickupAddress.value = strings.translate("home.currentLocation")
        val location = viewModel.getCurrentLocation()
        if (location != null) {
            // Here programmatic is true, whereas the GPS auto-pickup coroutine passes false.
            viewModel.setPickupLocation(location, true)
        } else {
            // With no known location, the label is still set but only a location request is made,
            // so the pickup itself stays unset here.
            viewModel.requestCurrentLocation()
        }
        viewModel.onPickupChosen()
        activeField.value = "destination"
        searchQuery.value = ""
        focusRequester.requestFocus()
    }

    /** Confirm a ride for the selected ride option. */
    fun confirmRide(
        pickupLocation: Location?,
        strings: LanguageViewModel,
        destination: SearchResult?,
        viewModel: RideViewModel,
        selectedRide: MutableState<RideOption?>,
        selectedDestination: MutableState<Location?>,
        isRequesting: MutableState<Boolean>,
        paymentMethod: MutableState<String>,
    ): () -> Unit = {
        val option = selectedRide.value
        if (option != null) {
            // A null pickup becomes a Location at 0.0, 0.0 that carries only the translated
            // current-location label.
            val pickup = pickupLocation
                ?: Location(0.0, 0.0, strings.translate("home.currentLocation"))
            // A search result takes priority over selectedDestination. If both are absent, the
            // drop-off is a Location at 0.0, 0.0 labelled with the translated destination text.
            // pickupLocation and destination are fixed when the lambda is built, while
            // selectedDestination is read when it is clicked.
            val dropoff = if (destination != null) {
                Location(destination.latitude, destination.longitude, destination.address, destination.name)
            } else {
                selectedDestination.value
                    ?: Location(0.0, 0.0, strings.translate("ride.destination"))
            }
            // The flag is raised before requestRide is called. With no selected option, the
            // handler does nothing and leaves the flag untouched.
            isRequesting.value = true
            val paymentSnapshot = paymentMethod.value
            viewModel.requestRide(
                pickup,
                dropoff,
                rideType      = option.type,
                paymentMethod = paymentSnapshot,
            )
        }
    }
}
