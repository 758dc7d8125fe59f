package app.rider.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.favorites.RequestsViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Does nothing while the location is null; it is not retried here.
 */
fun loadNearbyOnce(
    location: MutableState<Location?>,
    results: MutableState<List<*>>,
    viewModel: RideViewModel
): suspend CoroutineScope.() -> Unit = {
    val value = location.value
    if (value != null) {
        try {
            results.value = viewModel.repository.fetchNearby(value.lat, value.lng)
        } catch (e: Exception) {
            // Keep the previous results when the lookup fails.
        }
    }
}

// Refreshes the nearby results every 30 seconds.
fun pollNearby(
    location: MutableState<Location?>,
    results: MutableState<List<*>>,
    viewModel: RideViewModel
): suspend CoroutineScope.() -> Unit = {
    while (true) {
        // The wait comes first, so the first refresh happens 30 seconds after start.
        delay(30000L)
        // The location is re-read on every pass, so a newly chosen one is used on the next
        // refresh.
        val value = location.value
        if (value != null) {
            try {
                results.value = viewModel.repository.fetchNearby(value.lat, value.lng)
            } catch (e: Exception) {
                // Keep the previous results when the lookup fails.
            }
        }
    }
}

/**
 * If the scope is cancelled within 1500ms, action never runs.
 */
fun runAfterDelay(action: () -> Unit): suspend CoroutineScope.() -> Unit = {
    delay(1500L)
    action()
}

// Refreshes right away, then every 8 seconds.
fun refreshPeriodically(
    scope: CoroutineScope,
    listContent: MutableState<*>,
    viewModel: RequestsViewModel,
    listState: LazyListState,
    loadingState: MutableState<*>
): suspend CoroutineScope.() -> Unit = {
    refreshRequests(scope, listContent, viewModel, listState, loadingState)
    while (true) {
        // The loop ends only when the coroutine is cancelled, which delay observes.
        delay(8000L)
        refreshRequests(scope, listContent, viewModel, listState, loadingState)
    }
}

/**
 * Reloads the support conversation into [listContent] and scrolls [listState] to the newest
 * message; [loadingState] is true while the load runs. A failed load keeps the list as it was.
 */
@Suppress("UNCHECKED_CAST")
suspend fun refreshRequests(
    scope: CoroutineScope,
    listContent: MutableState<*>,
    viewModel: RequestsViewModel,
    listState: LazyListState,
    loadingState: MutableState<*>
) {
    (loadingState as MutableState<Boolean>).value = true
    try {
        viewModel.refresh()
        val messages = viewModel.messages.value
        (listContent as MutableState<List<*>>).value = messages
        if (messages.isNotEmpty()) scope.launch { listState.animateScrollToItem(messages.size - 1) }
    } finally {
        loadingState.value = false
    }
}
