package app.favorites

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The two ends of the route the rider is typing (origin and destination addresses). */
class RoutePlanner {
    private val _route = MutableStateFlow("" to "")
    /** The origin and the destination, as last set. */
    val route: StateFlow<Pair<String, String>> = _route.asStateFlow()

    /** Sets both ends at once, after an edit, a clear or a swap of the fields. */
    fun updateRoute(from: String, to: String) {
        _route.value = from to to
    }
}
