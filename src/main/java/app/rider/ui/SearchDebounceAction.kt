/*
 * Debounces a search. It takes the query from the field keyState selects, waits 400 ms, and
 * searches only if the text is unchanged and at least three characters long. An empty query
 * cancels the running search and clears the results.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.RideViewModel
import kotlinx.coroutines.delay

suspend fun searchDebounce(
    viewModel: RideViewModel,
    keyState: MutableState<String>,
    destinationState: MutableState<String>,
    sourceState: MutableState<String>
) {
    val query = if (keyState.value == "destination") destinationState.value else sourceState.value
    if (query.length >= 3) {
        delay(400)
        // Only search if the text did not change while waiting
        val currentQuery = if (keyState.value == "destination") destinationState.value else sourceState.value
        if (currentQuery == query && currentQuery.length >= 3) {
            // The flag is true whenever the source field, not the destination, is being edited.
            viewModel.search(query, keyState.value != "destination")
        }
    } else if (query.length == 0) {
        viewModel.searchJob?.cancel()
        viewModel.searchResults.value = emptyList()
    }
}
