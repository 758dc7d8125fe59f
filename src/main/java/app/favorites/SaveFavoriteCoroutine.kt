package app.favorites

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class SaveFavoriteCoroutine(
    private val viewModel: FavoritesViewModel,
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
        viewModel: FavoritesViewModel, name: String, address: String, lat: Double, lng: Double,
        type: FavoriteType, city: String, country: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(viewModel, name, address, lat, lng, type, city, country)

    override suspend fun invoke(scope: CoroutineScope) = save()

    suspend fun save() {
        // Holding the mutex makes each save finish before the next one starts.
        viewModel.mutex.withLock {
            val riderId = viewModel.session.getUserId()
            val authToken = viewModel.session.getToken()

            // Without a rider id nothing is sent to the server; the favorite is only stored
            // locally.
            if (riderId.isNullOrEmpty()) {
                viewModel.repository.addFavorite(name, address, lat, lng,
                    type, city, country)
                return
            }

            viewModel.placesClient.authToken = authToken
            // Any failure while syncing with the server falls back to a local save
            try {
                val serverDto = viewModel.placesClient.savePlace(
                    riderId,
                    name,
                    address,
                    lat,
                    lng,
                    type.name,
                    city,
                    country
                )

                val synced = serverDto.toFavoriteLocation()
                // The server's copy overwrites any local entry with the same id.
                viewModel.repository.upsertFavorite(synced)
                // A null list counts as empty; the synced entry replaces any shown entry with its id.
                viewModel.savedPlaces.value = (viewModel.savedPlaces.value ?: emptyList()).filter { it.id != synced.id } + synced
            } catch (e: Exception) {
                Log.w("FavoritesViewModel", "Server createSavedPlace failed, saving locally: ${e.message}")
                viewModel.repository.addFavorite(
                    name, address, lat, lng,
                    type, city, country
                )
            }
        }
    }
}

/** The address editor's create task: a new favourite saved by this class. */
typealias SavedPlaceCreator = SaveFavoriteCoroutine
