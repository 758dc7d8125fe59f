package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult
import app.favorites.RideViewModel

/**
 * Click handler for a search row. branch selects which type selectedItem is cast to: 0 and 1 need
 * a SearchResult, any other value needs a PlaceSuggestion. A mismatch throws ClassCastException.
 */
class SearchResultHandler(
    val keyboardController: SoftwareKeyboardController?,
    val context: Context,
    val focusManager: FocusManager,
    val selectedItem: Any,
    val rideState: RideViewModel,
    val destinationFocusRequester: FocusRequester,
    val onComplete: () -> Unit,
    val modeState: MutableState<String>,
    val pickupText: MutableState<String>,
    val destinationText: MutableState<String>,
    val branch: Int
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                // The keyboard is hidden and focus cleared before anything else, so a later
                // requestFocus starts from a cleared state.
                keyboardController?.hide()
                hideKeyboard(context)
                focusManager.clearFocus()
                val isPickup = modeState.value == "pickup"
                val r = selectedItem as SearchResult
                if (isPickup) {
                    pickupText.value = r.name
                    // The true flag marks a pickup the user picked, unlike the false used for the
                    // current-location fallback.
                    rideState.setPickup(
                        Location(
                            r.latitude,
                            r.longitude,
                            r.address.ifBlank { r.name }),
                        true
                    )
                    rideState.onPickupSelected()
                    destinationText.value = ""
                    // Mode switches to destination and its text is cleared before focus moves, so
                    // the next selection is treated as a destination.
                    modeState.value = "destination"
                    destinationFocusRequester.requestFocus()
                } else {
                    // With no pickup yet, the current location becomes the pickup, if one is
                    // known.
                    if (rideState.pickupLocation.value == null && rideState.currentLocation() != null) {
                        rideState.setPickup(rideState.currentLocation()!!, false)
                    }
                    // With neither a pickup nor a current location, the selection is dropped and
                    // onComplete is not called.
                    if (rideState.pickupLocation.value != null) {
                        rideState.setDestination(
                            Location(
                                r.latitude,
                                r.longitude,
                                r.address.ifBlank { r.name })
                        )
                        onComplete()
                    }
                }
            }

            1 -> {
                keyboardController?.hide()
                hideKeyboard(context)
                focusManager.clearFocus()
                val isPickup = modeState.value == "pickup"
                val r = selectedItem as SearchResult
                if (isPickup) {
                    pickupText.value = r.name
                    rideState.setPickup(
                        Location(
                            r.latitude,
                            r.longitude,
                            r.address.ifBlank { r.name }),
                        true
                    )
                    rideState.onPickupSelected()
                    destinationText.value = ""
                    modeState.value = "destination"
                    destinationFocusRequester.requestFocus()
                } else {
                    if (rideState.pickupLocation.value == null && rideState.currentLocation() != null) {
                        rideState.setPickup(rideState.currentLocation()!!, false)
                    }
                    if (rideState.pickupLocation.value != null) {
                        // This branch stores the raw result in destinationResult instead of
                        // calling setDestination.
                        rideState.destinationResult.value = r
                        onComplete()
                    }
                }
            }

            else -> {
                keyboardController?.hide()
                hideKeyboard(context)
                focusManager.clearFocus()
                // latitude and longitude are nullable here, and !! throws when either is missing.
                val item = selectedItem as PlaceSuggestion
                // For example, name "Airport" with region "North" gives "Airport, North". An empty
                // region adds nothing. The pickup field shows only the name.
                val city = if (item.region.isNotEmpty()) ", ${item.region}" else ""
                val dest = "${item.name}$city"
                val isPickup = modeState.value == "pickup"
                if (isPickup) {
                    pickupText.value = item.name
                    rideState.setPickup(
                        Location(
                            item.latitude!!,
                            item.longitude!!,
                            dest
                        ),
                        true
                    )
                    rideState.onPickupSelected()
                    destinationText.value = ""
                    modeState.value = "destination"
                    destinationFocusRequester.requestFocus()
                } else {
                    // As in the other branches, the current location becomes the pickup when none
                    // is set, and it proceeds once there is a pickup.
                    if (rideState.pickupLocation.value == null && rideState.currentLocation() != null) {
                        rideState.setPickup(rideState.currentLocation()!!, false)
                    }
                    if (rideState.pickupLocation.value != null) {
                        rideState.setDestination(
                            Location(
                                item.latitude!!,
                                item.longitude!!,
                                dest
                            )
                        )
                        onComplete()
                    }
                }
            }
        }
    }
}
