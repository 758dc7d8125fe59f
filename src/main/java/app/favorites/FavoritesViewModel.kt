package app.favorites

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.rider.data.RiderDataClient
import com.brirotix.rider.ui.state.FavoriteLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    val repository: FavoritesRepository = FavoritesRepository(application)
    val session = SessionStore(application)
    val placesClient = RiderDataClient()
    // One lock for every instance (the shell and the screens each hold one): they all write the same
    // favourites store, so a reload of one never re-adds a place that another is deleting.
    val mutex: Mutex get() = sharedMutex

    val favorites = MutableStateFlow<List<FavoriteLocation>>(emptyList())
    val savedPlaces = MutableStateFlow<List<FavoriteLocation>?>(null)

    /**
     * A non-null savedPlaces list replaces favorites in the UI; null falls back to favorites.
     */
    val uiState: StateFlow<List<FavoriteLocation>> =
        combine(
            favorites,
            savedPlaces
        ) { favs: List<FavoriteLocation>, saved: List<FavoriteLocation>? ->
            saved ?: favs
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val loading = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // Every emission of local ids triggers a full reload; reloads wait on the mutex and
            // run one at a time.
            repository.getFavoriteIds().collect { localIds ->
                loadFavorites()
            }
        }
        loadFavorites()
    }

    fun loadFavorites() {
        viewModelScope.launch(Dispatchers.IO) {
            mutex.withLock {
                loading.value = true
                try {
                    val localFavorites = repository.observeFavorites().first()
                    favorites.value = localFavorites

                    val userId = session.getUserId()
                    if (!userId.isNullOrEmpty()) {
                        try {
                            val token = session.getToken()
                            placesClient.authToken = token
                            val serverPlaces = placesClient.getSavedPlaces(userId)
                            if (serverPlaces.isNotEmpty()) {
                                val serverFavoriteIds = repository.getFavoriteIds().first()
                                for (place in serverPlaces) {
                                    // Skips places already known by id or by placeId, so repeated
                                    // loads never add duplicates.
                                    if (place.id !in serverFavoriteIds && localFavorites.none { it.id == place.placeId }) {
                                        // A place with an unknown iconType is skipped alone, so
                                        // the remaining places still sync.
                                        repository.addFavorite(
                                            placeId = place.placeId,
                                            name = place.name,
                                            address = place.address,
                                            lat = place.lat,
                                            lng = place.lng,
                                            type = FavoriteType.entries.firstOrNull { it.name == place.iconType } ?: continue
                                        )
                                    }
                                }
                                // Re-read so that places just added from the server appear.
                                favorites.value = repository.observeFavorites().first()
                            }
                        } catch (_: Exception) { /* server unavailable */ }
                    }

                    // Also reached when the server sync fails, so the UI falls back to favorites.
                    savedPlaces.value = null
                } catch (e: Exception) {
                    Log.w("FavoritesViewModel", "loadFavorites failed: ${e.message}")
                } finally {
                    // Runs on every path, so loading never stays stuck at true.
                    loading.value = false
                }
            }
        }
    }

    /** [loading] under the name the sync gives it. */
    val isLoading: MutableStateFlow<Boolean> get() = loading

    /**
     * Keeps syncFromBackend runs one at a time: [mutex], so that a sync never writes back a place
     * that a save, edit or delete has just changed.
     */
    val syncMutex: Mutex get() = mutex

    /** Starts [loadFavorites] unless a load is already running. */
    fun loadFavoritesIfNeeded() {
        if (!loading.value) loadFavorites()
    }

    /**
     * Saves the editor's place: a new one (no [id]) through the server when signed in, an existing
     * one updated in place. The label is [placeName], else the address [street], else the
     * coordinates; a new place signed in is also offered to the shared places (contribute).
     */
    fun saveFavorite(
        id: String?,
        street: String,
        city: String,
        country: String,
        placeName: String,
        type: FavoriteType,
        lat: Double,
        lng: Double
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val label = placeName.trim().ifBlank { street.trim() }.ifBlank { String.format("%.5f, %.5f", lat, lng) }
            if (id == null) {
                SaveFavoriteCoroutine(this@FavoritesViewModel, label, street, lat, lng, type, city, country).save()
                session.getUserId()?.takeIf { it.isNotEmpty() }?.let { placesClient.contributePlace(label, street, lat, lng, it, city, country) }
            } else {
                SavedPlaceUpdater(this@FavoritesViewModel, id, label, street, lat, lng, type, city, country).update()
            }
        }
    }

    fun deleteFavorite(location: FavoriteLocation) {
        viewModelScope.launch(Dispatchers.IO) { DeleteSavedPlaceCoroutine(this@FavoritesViewModel).deleteSavedPlace(location.id) }
    }

    /** Saves a place picked on the map as a PLACE favourite, through the server when signed in. */
    fun createSavedPlace(name: String, address: String, lat: Double, lng: Double, city: String, country: String) {
        viewModelScope.launch(Dispatchers.IO) {
            CreateSavedPlaceCoroutine(this@FavoritesViewModel).createSavedPlace(name, address, lat, lng, city, country)
        }
    }

    private companion object {
        val sharedMutex = Mutex()
    }
}
