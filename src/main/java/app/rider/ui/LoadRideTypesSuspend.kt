package app.rider.ui

import androidx.compose.runtime.MutableState
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideType
import kotlinx.coroutines.CoroutineScope
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel

/** Loads the ride types near [data]; on failure shows an error and yields an empty list. */
class LoadRideTypesSuspend(
    private val viewModel: RideViewModel,
    private val data: Location,
    private val strings: LanguageViewModel,
    private val errorMessage: MutableState<String?>
) : suspend (CoroutineScope) -> List<RideType> {
    override suspend fun invoke(scope: CoroutineScope): List<RideType> {
        return try {
            // Coordinates are read once, so every retry attempt queries the same point.
            val lat = data.lat
            val lng = data.lng
            val repository = viewModel.repository
            // Up to three attempts
            repository.withRetry(3) { repository.fetchRideTypes(lat, lng) }
        } catch (e: Exception) {
            // Any Exception, including one after the last retry, sets the message and yields an
            // empty list. LoadSearchResultsSuspend then shows its default ride types.
            errorMessage.value = strings.translate("error.couldntLoadRideTypes")
            emptyList()
        }
    }
}
