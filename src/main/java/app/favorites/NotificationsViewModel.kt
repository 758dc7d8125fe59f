package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.brirotix.rider.shared.api.SupportMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The rider's alerts: the support messages that are not part of the chat (kind other than "chat"). */
class NotificationsViewModel(application: Application) : AndroidViewModel(application) {
    val repository = FavoritesRepository(application)
    private val session = SessionStore(application)

    private val _alerts = MutableStateFlow<List<SupportMessage>>(emptyList())
    /** Newest first; an alert without readAt is unread. */
    val alerts: StateFlow<List<SupportMessage>> = _alerts.asStateFlow()

    /** Reloads the alerts; signed out or on a failed load the list stays as it was. */
    suspend fun refresh() {
        val riderId = session.getUserId()?.takeIf { it.isNotEmpty() } ?: return
        repository.apiClient.authToken = session.getToken()
        val list = repository.listSupportMessages(riderId) ?: return
        _alerts.value = list.filter { it.kind != "chat" }.sortedByDescending { it.createdAt }
    }

    /** Acknowledges [alert] on the server, then reloads, so it shows the server's read time. */
    suspend fun markRead(alert: SupportMessage) {
        val riderId = session.getUserId()?.takeIf { it.isNotEmpty() } ?: return
        repository.apiClient.authToken = session.getToken()
        repository.markSupportMessageRead(riderId, alert.id)
        refresh()
    }
}
