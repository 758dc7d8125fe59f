package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.SearchResult
import com.brirotix.rider.ui.state.FavoriteLocation

/**
 * Click on a saved place among the search rows: handled as the search result it stands for (its
 * id, name, address and coordinates), with the same [branch] as [SearchResultHandler].
 */
class FavoriteSelectAction(
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    focusManager: FocusManager,
    favorite: FavoriteLocation,
    rideState: RideViewModel,
    destinationFocusRequester: FocusRequester,
    onComplete: () -> Unit,
    modeState: MutableState<String>,
    pickupText: MutableState<String>,
    destinationText: MutableState<String>,
    branch: Int,
) : () -> Unit by SearchResultHandler(
    keyboardController,
    context,
    focusManager,
    SearchResult(favorite.id, favorite.name, favorite.address, favorite.lat, favorite.lng),
    rideState,
    destinationFocusRequester,
    onComplete,
    modeState,
    pickupText,
    destinationText,
    branch,
)
