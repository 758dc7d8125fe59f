package app.favorites

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.rider.data.RiderDataClient
import com.brirotix.rider.shared.api.SupportMessage
import com.brirotix.rider.ui.state.FavoriteLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Keeps all favorites as one JSON list under a single preferences key, so every change rewrites
 * the whole list.
 */
class FavoritesRepository(
    private val context: Application
) {

    private companion object {
        val FAVORITES_JSON_KEY = stringPreferencesKey("favorites_json")
        val FAVORITE_IDS_KEY = stringSetPreferencesKey("favorite_ids")
        /**
         * ignoreUnknownKeys lets stored JSON with extra fields still decode instead of throwing.
         */
        private val favoritesSerializer = Json { ignoreUnknownKeys = true }
    }
    /**
     * Emits again on every store change; no saved JSON yet yields an empty list.
     */
    val favoritesFlow: Flow<List<FavoriteLocation>> = context.favoritesStore.data
        .map { preferences ->
            val json = preferences[FAVORITES_JSON_KEY] ?: return@map emptyList()
            favoritesSerializer.decodeFromString(ListSerializer(FavoriteLocation.serializer()), json)
        }

    /** The REST client for the rider's support conversation (list, send, acknowledge). */
    val apiClient = RiderDataClient()

    /** [favoritesFlow] under the names the view model and the sync read it by. */
    fun observeFavorites(): Flow<List<FavoriteLocation>> = favoritesFlow
    val favorites: Flow<List<FavoriteLocation>> get() = favoritesFlow

    /**
     * The ids of the stored favourites, written with every change of the list; it emits again on
     * every store change, which is what makes the view model reload.
     */
    fun getFavoriteIds(): Flow<Set<String>> =
        context.favoritesStore.data.map { preferences -> preferences[FAVORITE_IDS_KEY] ?: emptySet() }

    /** Stores a place that already has an id, a place from the server, under that id. */
    suspend fun addFavorite(placeId: String, name: String, address: String, lat: Double, lng: Double, type: FavoriteType) {
        upsertFavorite(FavoriteLocation(id = placeId, name = name, address = address, lat = lat, lng = lng, iconType = type))
    }

    /** The rider's support messages ([loadList]), null when they could not be loaded. */
    @Suppress("UNCHECKED_CAST")
    suspend fun listSupportMessages(riderId: String): List<SupportMessage>? = loadList(riderId) as List<SupportMessage>?

    /** Acknowledges one support message as read ([ackSupportMessage]); a failure gives Unit. */
    suspend fun markSupportMessageRead(riderId: String, messageId: Long): Any? = ackSupportMessage(riderId, messageId)

    /** [removeFavorite] under the name the delete coroutine uses. */
    suspend fun deleteFavorite(id: String) = removeFavorite(id)

    suspend fun addFavorite(
        name: String,
        address: String,
        lat: Double,
        lng: Double,
        type: FavoriteType,
        city: String,
        country: String
    ): String {
        // The id is the current epoch-millisecond time as a decimal string.
        val id = System.currentTimeMillis().toString()

        upsertFavorite(
            FavoriteLocation(
                id = id,
                name = name,
                address = address,
                lat = lat,
                lng = lng,
                iconType = type,
                city = city,
                country = country
            )
        )
        return id
    }

    suspend fun updateFavorite(
        id: String,
        name: String,
        address: String,
        lat: Double,
        lng: Double,
        type: FavoriteType,
        city: String,
        country: String
    ) {
        // Works on one snapshot; an unknown id returns without writing anything.
        val current = favoritesFlow.first().toMutableList()
        val index = current.indexOfFirst { it.id == id }

        if (index < 0) return

        current[index] = FavoriteLocation(
            id = id,
            name = name,
            address = address,
            lat = lat,
            lng = lng,
            iconType = type,
            city = city,
            country = country
        )

        persistFavorites(current)
    }

    /**
     * Writes the list back even when no entry has this id.
     */
    suspend fun removeFavorite(id: String) {
        val updated = favoritesFlow
            .first()
            .filterNot { it.id == id }

        persistFavorites(updated)
    }

    /**
     * Replaces the whole stored JSON list with the given one.
     */
    internal suspend fun persistFavorites(list: List<FavoriteLocation>) {
        val json = favoritesSerializer.encodeToString(ListSerializer(FavoriteLocation.serializer()), list)
        context.favoritesStore.edit { saved ->
            saved[FAVORITES_JSON_KEY] = json
            saved[FAVORITE_IDS_KEY] = list.map { it.id }.toSet()
        }
    }

    /**
     * Replaces a same-id entry in place, keeping its position; a new id is appended at the end.
     */
    suspend fun upsertFavorite(
        updated: FavoriteLocation
    ) {
        val current = favoritesFlow.first().toMutableList()
        val index = current.indexOfFirst { it.id == updated.id }

        if (index >= 0) {
            current[index] = updated
        } else {
            current.add(updated)
        }

        persistFavorites(current)
    }
}
