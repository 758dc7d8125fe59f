/*
 * Builds click handlers for two save flows as plain lambdas that composables can pass directly as
 * onClick. The address flow reads the current user id when clicked and, if it is present, launches
 * a SubmitAddressTask on the given scope, passing along the address holders and status flags. The
 * favorite flow derives a display label, then launches either an update or a create on the view
 * model's scope on the IO dispatcher, depending on whether a favorite id is being edited.
 * Afterwards it clears the editing holders.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.favorites.FavoriteType
import app.favorites.FavoritesViewModel
import app.favorites.RideViewModel
import app.favorites.SavedPlaceCreator
import app.favorites.SavedPlaceUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AddressSaveAction {
    operator fun invoke(
        userId: MutableState<String?>,
        scope: CoroutineScope,
        rideViewModel: RideViewModel,
        isBusy: MutableState<Boolean>,
        profileUpdated: MutableState<Boolean>,
        streetLine: MutableState<String>,
        cityName: MutableState<String>,
        regionName: MutableState<String>,
        countryName: MutableState<String>,
        pendingName: MutableState<String?>,
    ): () -> Unit {
        // The id is read at click time, not when the handler is built, so a handler created before
        // sign-in works once userId is filled in. With a null id the click does nothing.
        return {
            val value = userId.value
            if (value != null) {
                scope.launch(
                    block = SubmitAddressTask(
                        rideViewModel,
                        value,
                        isBusy,
                        profileUpdated,
                        streetLine,
                        cityName,
                        regionName,
                        countryName,
                        pendingName,
                        null
                    )
                )
            }
        }
    }

    /**
     * T is only used to clear selectedPlace to null, so the handler works with whatever type the
     * caller uses for its selection.
     */
    fun <T> saveFavorite(
        viewModel: FavoritesViewModel,
        latitude: MutableState<Double>,
        editingName: MutableState<String>,
        editingAddress: MutableState<String>,
        longitude: MutableState<Double>,
        editingFavoriteId: MutableState<String?>,
        iconType: MutableState<FavoriteType>,
        city: MutableState<String>,
        country: MutableState<String>,
        selectedPlace: MutableState<T?>,
    ): () -> Unit {
        return {
            // A latitude of exactly 0.0 counts as no location chosen, and the click is ignored.
            // The reset below sets latitude back to 0.0, so a second click without picking a new
            // place does nothing.
            if (latitude.value != 0.0) {
                // Label falls back to the address, then to the coordinates
                var label = editingName.value.trim()
                if (label.isBlank()) {
                    label = editingAddress.value.trim()
                    if (label.isBlank()) {
                        // With a blank name and address and coordinates 48.8566 and 2.3522, the
                        // label becomes "48.85660, 2.35220". The format uses the default locale,
                        // so some locales print a comma as the decimal separator.
                        label = String.format("%.5f, %.5f", latitude.value, longitude.value)
                    }
                }
                // A non-null editing id means an existing favorite is being changed, so it goes to
                // the updater. Otherwise a new favorite is created from the same values.
                if (editingFavoriteId.value != null) {
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SavedPlaceUpdater(
                            viewModel,
                            editingFavoriteId.value!!,
                            label,
                            editingAddress.value,
                            latitude.value,
                            longitude.value,
                            iconType.value,
                            city.value,
                            country.value,
                            null
                        )
                    )
                } else {
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SavedPlaceCreator(
                            viewModel,
                            label,
                            editingAddress.value,
                            latitude.value,
                            longitude.value,
                            iconType.value,
                            city.value,
                            country.value,
                            null
                        )
                    )
                }
                // All arguments were read into plain values before launch was called, so clearing
                // the holders here does not alter what the coroutine saves. The reset returns the
                // editor to an empty new-favorite state with the PLACE icon.
                selectedPlace.value = null
                editingFavoriteId.value = null
                editingName.value = ""
                editingAddress.value = ""
                city.value = ""
                country.value = ""
                latitude.value = 0.0
                longitude.value = 0.0
                iconType.value = FavoriteType.PLACE
            }
        }
    }
}
