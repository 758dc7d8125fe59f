/*
 * Deletes a saved place under the view model's mutex: the local copy is removed first, then the
 * server copy for a signed-in user.
 */
package app.favorites

import android.util.Log
import kotlinx.coroutines.sync.withLock

class DeleteSavedPlaceCoroutine(private val viewModel: FavoritesViewModel) {

    suspend fun deleteSavedPlace(placeId: String) {
        viewModel.mutex.withLock {
            // Runs before the sign-in check, so the local copy is gone even if the server delete
            // later fails.
            viewModel.repository.deleteFavorite(placeId)
            val userId = viewModel.session.getUserId()
            val token = viewModel.session.getToken()
            // Without a signed-in user only the local copy is removed
            if (userId.isNullOrEmpty()) return@withLock
            viewModel.placesClient.authToken = token
            try {
                viewModel.placesClient.deleteSavedPlace(userId, placeId)
                // The in-memory list shrinks only after the server delete succeeds, and a null
                // list stays null.
                viewModel.savedPlaces.value = viewModel.savedPlaces.value?.filter { item -> item.id != placeId }
            } catch (e: Exception) {
                Log.w("FavoritesViewModel", "Server deleteSavedPlace failed: ${e.message}")
            }
        }
    }
}
