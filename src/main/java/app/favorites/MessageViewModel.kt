package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.brirotix.rider.shared.api.SupportMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The rider's conversation with support: the messages, and sending one. */
class MessageViewModel(application: Application) : AndroidViewModel(application) {
    val repository = FavoritesRepository(application)
    private val session = SessionStore(application)

    private val _messages = MutableStateFlow<List<SupportMessage>>(emptyList())
    val messages: StateFlow<List<SupportMessage>> = _messages.asStateFlow()

    /** The signed-in rider's id, with the client's token set for the calls; null when signed out. */
    private suspend fun signedInRider(): String? {
        val riderId = session.getUserId()?.takeIf { it.isNotEmpty() } ?: return null
        repository.apiClient.authToken = session.getToken()
        return riderId
    }

    /**
     * Reloads the conversation, oldest first, then acknowledges the unread messages from support.
     * A failed load keeps the list as it was.
     */
    suspend fun refresh() {
        val riderId = signedInRider() ?: return
        val list = repository.listSupportMessages(riderId) ?: return
        _messages.value = list.sortedBy { it.createdAt }
        list.filter { it.direction == "outbound" && it.readAt == null }
            .forEach { repository.markSupportMessageRead(riderId, it.id) }
    }

    /** Sends [text] to support and reloads; false when signed out or the send failed. */
    suspend fun sendMessage(text: String): Boolean {
        val riderId = signedInRider() ?: return false
        if (repository.saveValue(riderId, text) == Unit) return false
        refresh()
        return true
    }
}

/** The support conversation's view model under the name the periodic refresh uses. */
typealias RequestsViewModel = MessageViewModel

/** The support conversation's view model under the name the chat body gives it. */
typealias RepositoryHolder = MessageViewModel
