package app.rider.ui

import androidx.compose.foundation.lazy.LazyListState
import app.favorites.FavoritesRepository
import app.favorites.loadList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the list on the IO dispatcher, stores it in [list] and, if it
 * grew, scrolls [listState] to the last row.
 */
internal class RecentDestinationsLoader(
    private val repository: FavoritesRepository,
    private val query: String,
    private val listState: LazyListState,
    private val list: androidx.compose.runtime.MutableState<List<RecentDest>>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val loaded = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (repository.loadList(query) as List<RecentDest>?)
        }
        // A null result leaves the current list untouched rather than clearing it.
        if (loaded != null) {
            val prev  = list.value.size
            val added = loaded.size > prev
            list.value = loaded
            // Scrolls only when the list grew. For example, going from 3 to 4 rows scrolls to
            // index 3, while the same or a smaller size never scrolls.
            if (added) {
                listState.animateScrollToItem(loaded.size - 1)
            }
        }
    }
}
