package app.favorites

import android.util.Log
import com.brirotix.rider.ui.state.FavoriteLocation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Fetch all saved places for the user from the backend and replace the local
 * favorites list with the server-authoritative data.
 *
 * Local favorites whose IDs are not in the server response and do not start
 * with "place_" are pushed to the backend after merging. Favorites that fail
 * to push are still persisted locally.
 */
internal suspend fun FavoritesViewModel.syncFromBackend() {
    // Lock is taken outside the try, so unlock runs only after a successful lock, including on the
    // early returns below.
    syncMutex.lock()
    try {
        val userId = session.getUserId() ?: return
        if (userId.isEmpty()) return
        val token = session.getToken()
        placesClient.authToken = token
        isLoading.value = true
        try {
            val serverPlaces = try {
                placesClient.getSavedPlaces(userId)
            } catch (e: Exception) {
                // Single retry on transient failure.
                Log.w("FavoritesViewModel", "getSavedPlaces failed, retrying once: ${e.message}")
                delay(1500)
                // A second failure propagates to the outer catch, which logs it and still clears
                // isLoading.
                placesClient.getSavedPlaces(userId)
            }

            // Snapshot current local favorites so we can detect local-only items
            // that the server doesn't yet know about (e.g. added offline).
            val localSnapshot = repository.favorites.first()

            val serverFavorites = serverPlaces.map { it.toFavoriteLocation() }
            savedPlaces.value = serverFavorites

            val serverIds = serverFavorites.map { it.id }.toSet()
            val localOnly = localSnapshot.filter {
                // Local ids starting with "place_" are never pushed, so one missing from the
                // server response is dropped from both the flow and the store. Example: server
                // {a}, local [a, b, place_c] gives localOnly [b].
                it.id !in serverIds && !it.id.startsWith("place_")
            }

            if (localOnly.isNotEmpty()) {
                // Re-push every locally-added favorite to the backend.
                val merged = mutableListOf<FavoriteLocation>().apply { addAll(serverFavorites) }
                val unsynced = mutableListOf<FavoriteLocation>()
                for (local in localOnly) {
                    try {
                        val resp = placesClient.savePlace(
                            userId = userId,
                            name = local.name,
                            address = local.address,
                            lat = local.latitude,
                            lng = local.longitude,
                            type = local.iconType.name,
                            category = local.city,
                            notes = local.country,
                        )
                        // Adds the server's response, not the local copy, so the entry carries the
                        // id the server returned.
                        merged.add(resp.toFavoriteLocation())
                    } catch (e: Exception) {
                        Log.w("FavoritesViewModel", "Failed to push local favorite to server: ${e.message}")
                        // Keep the local copy so it is still persisted.
                        unsynced.add(local)
                    }
                }
                // Unsynced items are persisted but not put into the flow, so they stay out of the
                // visible list until a later sync.
                savedPlaces.value = merged
                repository.persistFavorites(merged + unsynced)
            } else {
                repository.persistFavorites(serverFavorites)
            }
        } catch (e: Exception) {
            Log.e("FavoritesViewModel", "syncFromBackend failed, keeping local: ${e.message}")
            // Keep whatever is currently in savedPlaces.
        } finally {
            isLoading.value = false
        }
    } finally {
        syncMutex.unlock()
    }
}
