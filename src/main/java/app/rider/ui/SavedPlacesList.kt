/*
 * Builds the content of a lazy list: a header item followed by one SavedPlaceItem per favorite.
 * Every row shares the same selection, edit, delete, message and loading states, so one open
 * dialog serves the whole list.
 */
package app.rider.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import com.brirotix.rider.ui.state.FavoriteLocation

fun savedPlacesListContent(
    headerState: MutableState<String>,
    languageViewModel: LanguageViewModel,
    locationsState: MutableState<List<FavoriteLocation>>,
    favoritesViewModel: FavoritesViewModel,
    selectedItemState: MutableState<FavoriteLocation?>,
    showEditState: MutableState<Boolean>,
    editNameState: MutableState<String>,
    editAddressState: MutableState<String>,
    showDeleteState: MutableState<Boolean>,
    deleteTargetState: MutableState<FavoriteLocation?>,
    messageState: MutableState<String?>,
    loadingState: MutableState<Boolean>
): LazyListScope.() -> Unit = {
    item {
        SavedPlacesHeader(headerState, languageViewModel)
    }
    val locations = locationsState.value
    items(locations) { location ->
        SavedPlaceItem(
            location = location,
            favoritesViewModel = favoritesViewModel,
            languageViewModel = languageViewModel,
            selectedItemState = selectedItemState,
            showEditState = showEditState,
            editNameState = editNameState,
            editAddressState = editAddressState,
            showDeleteState = showDeleteState,
            deleteTargetState = deleteTargetState,
            messageState = messageState,
            loadingState = loadingState
        )
    }
}
