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
import app.favorites.login as signIn

/**
 * Android AuthViewModel for authentication and session management.
 */
public class AuthViewModel(application: Application) : AndroidViewModel(application) {

    internal val repository = SessionStore(application)
    internal val api = RiderApiClient()

    // ───────────────────────────────────────────────
    // Backing MutableStateFlows (private)
    // ───────────────────────────────────────────────
    private val _isLoggedIn = MutableStateFlow(false)
    private val _userId = MutableStateFlow<String?>(null)
    private val _token = MutableStateFlow<String?>(null)
    private val _displayName = MutableStateFlow<String?>(null)
    private val _isLoading = MutableStateFlow(false)
    private val _errorMessage = MutableStateFlow<String?>(null)
    // True until the stored session is restored: the start screen shows its splash while it is.
    private val _isInitialized = MutableStateFlow(true)

    // ───────────────────────────────────────────────
    // Exposed Flows
    // ───────────────────────────────────────────────
    public val isLoggedIn: MutableStateFlow<Boolean> = _isLoggedIn
    public val userId: MutableStateFlow<String?> = _userId
    public val token: MutableStateFlow<String?> = _token
    public val displayName: MutableStateFlow<String?> = _displayName
    public val isLoading: MutableStateFlow<Boolean> = _isLoading
    public val errorMessage: MutableStateFlow<String?> = _errorMessage
    public val isInitialized: MutableStateFlow<Boolean> = _isInitialized

    /** [isInitialized] and [isLoggedIn] under the names the start screen reads them by. */
    public val isInitializedFlow: StateFlow<Boolean> get() = isInitialized
    public val isLoggedInFlow: StateFlow<Boolean> get() = isLoggedIn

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
        _isInitialized.value = false
    }

    /**
     * Updates in-memory state before persisting. The display name is not set here.
     */
    internal suspend fun saveSession(response: AuthResponse) {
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

    /**
     * Signs in from a click: raises isLoading, clears the last error and runs the login call on
     * IO, which saves the session or sets errorMessage and then lowers isLoading.
     */
    fun login(phone: String, password: String) {
        _isLoading.value = true
        _errorMessage.value = null
        viewModelScope.launch(Dispatchers.IO) { signIn(phone, password) }
    }

    /**
     * Loads the rider's profile for the name the app shows, and keeps that name in the session
     * store, where restoreSession finds it on the next start without a network call.
     */
    internal suspend fun fetchAndPopulatePreferences(userId: String) {
        fetchProfile(userId)
        _displayName.value?.let { repository.saveDisplayName(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the API client once the view model is destroyed.
        api.shutdown()
    }
}
