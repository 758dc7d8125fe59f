/*
 * Suspend lambda that runs UpdateValueCoroutine with both addresses on the IO dispatcher. Back on
 * the caller's context, it clears isLoading and hands the event channel, screen state, list state
 * and pending scroll target to launchStateEffect.
 */
package app.rider.ui

import androidx.compose.foundation.lazy.LazyListState
import app.favorites.FavoritesRepository
import app.favorites.UpdateValueCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the repository update on the IO dispatcher, clears the loading
 * flag and then hands the screen state over to [launchStateEffect].
 */
internal class RideFlowCoroutine(
    private val repository: FavoritesRepository,
    private val pickupAddress: String,
    private val destinationAddress: String,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val eventBus: EventChannel<*>,
    private val screenState: androidx.compose.runtime.MutableState<ScreenState>,
    private val listState: LazyListState,
    private val pendingScrollTarget: androidx.compose.runtime.MutableState<Int?>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        withContext(Dispatchers.IO) {
            UpdateValueCoroutine(
                repository,
                pickupAddress,
                destinationAddress,
            ).invoke()
        }
        // isLoading is cleared only after the IO work returns and before launchStateEffect starts,
        // so the effect begins with loading already off.
        isLoading.value = false
        launchStateEffect(
            eventBus,
            screenState,
            repository,
            listState,
            pendingScrollTarget,
        )
    }
}
