/*
 * Saves a place as a PLACE favorite while holding the view model's mutex, so it cannot interleave
 * with other work that takes the same lock. For a signed-in user the place goes to the server
 * first and is stored locally whether that succeeds or fails. A signed-out user's place is only
 * stored locally.
 */
package app.favorites

import android.util.Log
import kotlinx.coroutines.sync.withLock

class CreateSavedPlaceCoroutine(private val viewModel: FavoritesViewModel) {

    suspend fun createSavedPlace(
        name: String,
        address: String,
        lat: Double,
        lng: Double,
        city: String,
        country: String
    ) {
        val type = FavoriteType.PLACE
        viewModel.mutex.withLock {
            val userId = viewModel.session.getUserId()
            val token = viewModel.session.getToken()
            // A null or empty user id counts as signed out, and the session token is only given to
            // the client in the signed-in branch.
            if (!userId.isNullOrEmpty()) {
                viewModel.placesClient.authToken = token
                try {
                    // The city argument is sent as the category and the country as the notes.
                    val saved = viewModel.placesClient.savePlace(
                        userId = userId, name = name, address = address,
                        lat = lat, lng = lng, type = type.name,
                        category = city, notes = country
                    )
                    val favorite = saved.toFavoriteLocation()
                    viewModel.repository.upsertFavorite(favorite)
                    // orEmpty lets the append work when the list was never set; the in-memory list
                    // grows only on server success, not in the local fallback below.
                    viewModel.savedPlaces.value = viewModel.savedPlaces.value.orEmpty() + favorite
                } catch (e: Exception) {
                    Log.w("FavoritesViewModel", "Server createSavedPlace failed, saving locally: ${e.message}")
                    // On server failure the place is kept locally, with its category and notes as
                    // in the signed-out branch.
                    viewModel.repository.addFavorite(name, address, lat, lng, type, city, country)
                }
                // Runs after either outcome of the save above, so a place kept only locally is
                // still contributed; a failure here is only logged.
                try {
                    viewModel.placesClient.contributePlace(
                        name = name, address = address, lat = lat, lng = lng,
                        userId = userId, category = city, notes = country
                    )
                } catch (e: Exception) {
                    Log.w("FavoritesViewModel", "contributePlace failed (non-blocking): ${e.message}")
                }
            } else {
                // Not signed in: the place is only stored locally
                viewModel.repository.addFavorite(name, address, lat, lng, type, city, country)
            }
        }
    }
}
