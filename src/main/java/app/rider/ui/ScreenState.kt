package app.rider.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.favorites.FavoritesRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** What the saved-places list shows: its rows being loaded or saved, or the rows ready. */
enum class ScreenState { Loading, Ready }

/** One-way events (messages to show once) from the list's coroutines to its screen. */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.BUFFERED)
    val events: Flow<T> = channel.receiveAsFlow()
    suspend fun send(event: T) = channel.send(event)
}

/**
 * Runs after a change to the saved places has been stored: the list is shown as ready again, and
 * if a row was waiting to be shown ([pendingScrollTarget]) the list scrolls to it once.
 */
internal suspend fun launchStateEffect(
    bus: EventChannel<*>,
    screenState: MutableState<ScreenState>,
    repository: FavoritesRepository,
    listState: LazyListState,
    pendingScrollTarget: MutableState<Int?>,
) {
    screenState.value = ScreenState.Ready
    val target = pendingScrollTarget.value ?: return
    pendingScrollTarget.value = null
    listState.animateScrollToItem(target)
}
