/*
 * Loads a ride's support messages, shows the outbound ones by creation time, then marks unread
 * ones read.
 */
package app.rider.ui

import app.favorites.FavoritesRepository
import com.brirotix.rider.shared.api.SupportMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

suspend fun loadSupportMessages(
    rideIdState: MutableState<String?>,
    supportRepository: FavoritesRepository,
    outboundState: MutableState<List<SupportMessage>>,
) {
    val rideId = rideIdState.value ?: return
    val list = withContext(Dispatchers.IO) { supportRepository.listSupportMessages(rideId) } ?: emptyList()
    // A missing createdAt compares as an empty string, so such messages sort first.
    val outbound = list.filter { it.direction == "outbound" }
        .sortedWith(
            Comparator { a, b ->
                (a.createdAt ?: "").compareTo(b.createdAt ?: "")
            }
        )
    outboundState.value = outbound
    // This runs after the state is set, one call at a time, so a throwing call leaves the list
    // shown and later messages unmarked.
    outbound.filter { it.readAt == null }
        .forEach { msg ->
            withContext(Dispatchers.IO) { supportRepository.markSupportMessageRead(rideId, msg.id) }
        }
}
