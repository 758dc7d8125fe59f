/*
 * Handles a tap on a location suggestion in a flow that sets the pickup first and the destination
 * second. While modeState is "pickup", the tap stores the pickup and moves input to the
 * destination field. Otherwise it makes sure a pickup exists, falling back to the current
 * location, then publishes the place as selectedResult and calls onSelected.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.SearchResult

class SelectLocationAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val query: String,
    private val searchViewModel: RideViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val name: String,
    private val destinationFocusRequester: FocusRequester,
    private val index: Int,
    private val onSelected: () -> Unit,
    private val modeState: MutableState<String>,
    private val pickupText: MutableState<String>,
    private val destinationText: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        // The keyboard and focus are dismissed before either path runs. The controller call is
        // skipped when the controller is null.
        keyboardController?.hide()
        hideKeyboard(context)
        focusManager.clearFocus()
        // In pickup mode the tap stores the pickup, clears the destination and the typed text,
        // switches modeState to "destination" and focuses destinationFocusRequester. The return keeps the
        // destination steps below from running.
        if (modeState.value == "pickup") {
            pickupText.value = query
            searchViewModel.setPickupLocation(
                Location(latitude, longitude, name),
                programmatic = true,
            )
            searchViewModel.clearDestination()
            destinationText.value = ""
            modeState.value = "destination"
            destinationFocusRequester.requestFocus()
            return
        }

        // Fall back to the current location as pickup when none is set yet
        if (searchViewModel.selectedLocation.value == null && searchViewModel.getCurrentLocation() != null) {
            val currentLocation = searchViewModel.getCurrentLocation()!!
            // This fallback passes false, whereas the pickup branch passes programmatic = true.
            searchViewModel.setPickupLocation(currentLocation, false)
        }

        // The pickup is rechecked after the fallback. With no selection and no current location,
        // the tap changes nothing beyond keyboard and focus. The result id is "recent_" followed
        // by index, for example "recent_3".
        if (searchViewModel.selectedLocation.value != null) {
            destinationText.value = query
            searchViewModel.selectedResult.value =
                SearchResult("recent_$index", query, name, latitude, longitude)
            onSelected()
        }
    }
}
