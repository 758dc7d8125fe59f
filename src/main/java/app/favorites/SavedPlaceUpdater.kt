/*
 * Applies an edit to a saved place by first writing the local favourites store, then, when a user
 * id is stored, sending the change to the server and patching the visible savedPlaces list. It can
 * be called through update or invoked as a suspend function value with a CoroutineScope. All of
 * this runs under the view model's shared lock.
 */
package app.favorites

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class SavedPlaceUpdater(
    private val viewModel: FavoritesViewModel,
    private val placeId: String,
    private val name: String,
    private val address: String,
    private val lat: Double,
    private val lng: Double,
    private val type: FavoriteType,
    private val city: String,
    private val country: String
) : suspend (CoroutineScope) -> Unit {
    /** The form the address editor launches it in: the same values and the unused continuation slot. */
    constructor(
        viewModel: FavoritesViewModel, placeId: String, name: String, address: String, lat: Double, lng: Double,
        type: FavoriteType, city: String, country: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(viewModel, placeId, name, address, lat, lng, type, city, country)

    override suspend fun invoke(scope: CoroutineScope) = update()

    suspend fun update() {
        // The shared lock is the same one that loads, saves and deletes from every view model
        // instance take, so this edit cannot interleave with them.
        viewModel.mutex.withLock {
            viewModel.repository.updateFavorite(placeId, name, address, lat, lng, type, city, country)
            val userId = viewModel.session.getUserId()
            val token = viewModel.session.getToken()
            // When signed out the edit stays local, and returning here also releases the lock.
            if (userId.isNullOrEmpty()) return
            viewModel.placesClient.authToken = token
            try {
                // The type goes out as its enum name, which is the string loadFavorites matches
                // against FavoriteType entries.
                viewModel.placesClient.updateSavedPlace(userId, placeId, name, address, lat, lng, type.name, city, country)
                // A non-null savedPlaces list is what uiState shows, so the edited entry is
                // patched there; null stays null.
                viewModel.savedPlaces.value = viewModel.savedPlaces.value?.map { fav ->
                    if (fav.id == placeId) fav.copy(name = name, address = address, lat = lat, lng = lng, iconType = type, city = city, country = country) else fav
                }
            } catch (e: Exception) {
                // A server failure is only logged, and the local update already written is kept.
                Log.w("FavoritesViewModel", "Server updateSavedPlace failed: ${e.message}")
            }
        }
    }
}
