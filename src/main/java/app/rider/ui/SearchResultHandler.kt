/*
 * Handles a tap on a place suggestion in the pickup and destination search. It first hides the
 * keyboard and clears focus, then applies the chosen place to RideViewModel's pickup or
 * destination, depending on whether modeState reads "pickup". A pickup choice fills pickupText,
 * clears destinationText, switches modeState to "destination" and focuses the destination field,
 * so the next tap sets the destination. A destination choice calls onComplete only once a pickup
 * exists. branch chooses how the selected item is read and stored.
 */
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
 * Implements () -> Unit, so an instance can be passed wherever a click callback is expected.
 * Branches 0 and 1 require selectedItem to be a SearchResult, and every other branch value
 * requires a PlaceSuggestion. The cast throws on a mismatch.
 */
class SearchResultHandler(
    val keyboardController: SoftwareKeyboardController?,
    val context: Context,
    val focusManager: FocusManager,
    val selectedItem: Any,
    val viewModel: RideViewModel,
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
                // The keyboard is hidden through the Compose controller when there is one and also
                // through hideKeyboard with the context, before focus is cleared.
                keyboardController?.hide()
                hideKeyboard(context)
                focusManager.clearFocus()
                val isPickup = modeState.value == "pickup"
                val result = selectedItem as SearchResult
                if (isPickup) {
                    pickupText.value = result.name
                    // A blank address falls back to the result name as the Location label. The
                    // true passed here differs from the false used when the current location
                    // becomes the pickup.
                    viewModel.setPickup(
                        Location(
                            result.latitude,
                            result.longitude,
                            result.address.ifBlank { result.name }),
                        true
                    )
                    viewModel.onPickupSelected()
                    destinationText.value = ""
                    modeState.value = "destination"
                    destinationFocusRequester.requestFocus()
                } else {
                    // When no pickup is set but the view model reports a current location, that
                    // location becomes the pickup with false. If neither exists, the tap does
                    // nothing further and onComplete is not called.
                    if (viewModel.pickupLocation.value == null && viewModel.currentLocation() != null) {
                        viewModel.setPickup(viewModel.currentLocation()!!, false)
                    }
                    if (viewModel.pickupLocation.value != null) {
                        viewModel.setDestination(
                            Location(
                                result.latitude,
                                result.longitude,
                                result.address.ifBlank { result.name })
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
                val result = selectedItem as SearchResult
                if (isPickup) {
                    pickupText.value = result.name
                    viewModel.setPickup(
                        Location(
                            result.latitude,
                            result.longitude,
                            result.address.ifBlank { result.name }),
                        true
                    )
                    viewModel.onPickupSelected()
                    destinationText.value = ""
                    modeState.value = "destination"
                    destinationFocusRequester.requestFocus()
                } else {
                    if (viewModel.pickupLocation.value == null && viewModel.currentLocation() != null) {
                        viewModel.setPickup(viewModel.currentLocation()!!, false)
                    }
                    if (viewModel.pickupLocation.value != null) {
                        // Unlike branch 0, no Location is built. The raw SearchResult is stored in
                        // destinationResult instead of going through setDestination.
                        viewModel.destinationResult.value = result
                        onComplete()
                    }
                }
            }

            else -> {
                keyboardController?.hide()
                hideKeyboard(context)
                focusManager.clearFocus()
                val item = selectedItem as PlaceSuggestion
                // For example, a name of "Market" with region "Old Town" gives dest "Market, Old
                // Town", while an empty region gives just "Market". dest becomes the Location
                // label, but pickupText shows only the name.
                val city = if (item.region.isNotEmpty()) ", ${item.region}" else ""
                val dest = "${item.name}$city"
                val isPickup = modeState.value == "pickup"
                if (isPickup) {
                    pickupText.value = item.name
                    viewModel.setPickup(
                        Location(
                            item.latitude!!,
                            item.longitude!!,
                            dest
                        ),
                        true
                    )
                    viewModel.onPickupSelected()
                    destinationText.value = ""
                    modeState.value = "destination"
                    destinationFocusRequester.requestFocus()
                } else {
                    // As in the other branches, the current location becomes the pickup when none
                    // is set, and it proceeds once there is a pickup.
                    if (viewModel.pickupLocation.value == null && viewModel.currentLocation() != null) {
                        viewModel.setPickup(viewModel.currentLocation()!!, false)
                    }
                    if (viewModel.pickupLocation.value != null) {
                        viewModel.setDestination(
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
