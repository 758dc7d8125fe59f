package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.AuthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Android AuthViewModel for authentication and session management.
 */
public class AuthViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = SessionStore(application)
    private val api = RiderApiClient()

    // ───────────────────────────────────────────────
    // Backing MutableStateFlows (private)
    // ───────────────────────────────────────────────
    private val _isLoggedIn = MutableStateFlow(false)
    private val _userId = MutableStateFlow<String?>(null)
    private val _token = MutableStateFlow<String?>(null)
    private val _displayName = MutableStateFlow<String?>(null)
    private val _isLoading = MutableStateFlow(false)
    private val _errorMessage = MutableStateFlow<String?>(null)
    private val _isInitialized = MutableStateFlow(true)

    // ───────────────────────────────────────────────
    // Exposed Flows
    // ───────────────────────────────────────────────
    public val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()
    public val userId: StateFlow<String?> = _userId.asStateFlow()
    public val token: StateFlow<String?> = _token.asStateFlow()
    public val displayName: StateFlow<String?> = _displayName.asStateFlow()
    public val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    public val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    public val isInitialized: StateFlow<Boolean> = _isInitialized.asStateFlow()

    init {
        // Restore the saved session
        viewModelScope.launch(Dispatchers.IO) {
            restoreSession()
        }
    }

    /**
     * Runs only when a user id is stored. The token and name may still be null while login is
     * reported true.
     */
    private suspend fun restoreSession() {
        val uid = repository.getUserId()
        if (uid != null) {
            val savedToken = repository.getToken()
            val savedName = repository.getDisplayName()
            _userId.emit(uid)
            _token.emit(savedToken)
            // Restore display name from cache (no network needed)
            _displayName.emit(savedName)
            // Set last, so observers of login already see the user id and token.
            _isLoggedIn.emit(true)
        }
        _isInitialized.value = true
    }

    /**
     * Updates in-memory state before persisting. The display name is not set here.
     */
    private suspend fun saveSession(response: AuthResponse) {
        val userId = response.user_id

        _userId.emit(userId)
        _token.emit(response.token)
        _isLoggedIn.emit(true)

        repository.saveSession(userId, response.token)

        // Runs in its own coroutine, so saving the session does not wait for the preference fetch.
        viewModelScope.launch(Dispatchers.IO) {
            fetchAndPopulatePreferences(userId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the API client once the view model is destroyed.
        api.shutdown()
    }
}
