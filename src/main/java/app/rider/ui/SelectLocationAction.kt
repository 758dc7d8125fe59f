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
    private val clearCallback: SoftwareKeyboardController?,
    private val context: Context,
    private val viewModelHolder: FocusManager,
    private val query: String,
    private val searchViewModel: RideViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val name: String,
    private val navigator: FocusRequester,
    private val index: Int,
    private val onSelected: () -> Unit,
    private val modeState: MutableState<String>,
    private val queryState: MutableState<String>,
    private val textState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        clearCallback?.hide()
        hideKeyboard(context)
        viewModelHolder.clearFocus()
        // In pickup mode the tap stores the pickup, clears the destination and the typed text,
        // switches modeState to "destination" and focuses navigator. The return keeps the
        // destination steps below from running.
        if (modeState.value == "pickup") {
            queryState.value = query
            searchViewModel.setPickupLocation(
                Location(latitude, longitude, name),
                programmatic = true,
            )
            searchViewModel.clearDestination()
            textState.value = ""
            modeState.value = "destination"
            navigator.requestFocus()
            return
        }

        // Fall back to the current location as pickup when none is set yet
        if (searchViewModel.selectedLocation.value == null && searchViewModel.getCurrentLocation() != null) {
            val currentLocation = searchViewModel.getCurrentLocation()!!
            searchViewModel.setPickupLocation(currentLocation, false)
        }

        // If there is still no pickup after the fallback, the tap only hides the keyboard and
        // clears focus. The result id joins the index, so index 3 gives "recent_3".
        if (searchViewModel.selectedLocation.value != null) {
            textState.value = query
            searchViewModel.selectedResult.value =
                SearchResult("recent_$index", query, name, latitude, longitude)
            onSelected()
        }
    }
}
