package app.rider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import com.brirotix.rider.ui.state.FavoriteLocation

/**
 * One saved place of the list, drawn as the favourite row: editing fills the edit fields with the
 * place and opens the edit dialog; deleting marks the place and opens the delete confirmation.
 * The view model, message and loading states are the ones the dialogs act on.
 */
@Composable
fun SavedPlaceItem(
    location: FavoriteLocation,
    favoritesViewModel: FavoritesViewModel,
    languageViewModel: LanguageViewModel,
    selectedItemState: MutableState<FavoriteLocation?>,
    showEditState: MutableState<Boolean>,
    editNameState: MutableState<String>,
    editAddressState: MutableState<String>,
    showDeleteState: MutableState<Boolean>,
    deleteTargetState: MutableState<FavoriteLocation?>,
    messageState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    RideCardRenderer(
        location,
        {
            selectedItemState.value = location
            editNameState.value = location.name
            editAddressState.value = location.address
            messageState.value = null
            showEditState.value = true
        },
        {
            deleteTargetState.value = location
            messageState.value = null
            showDeleteState.value = true
        },
        languageViewModel,
        0
    )()
}
