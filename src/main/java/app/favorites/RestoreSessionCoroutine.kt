package app.favorites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Restores a stored session, if there is one, and loads its profile in the
 * background.
 */
internal suspend fun AuthViewModel.restoreStoredSession() {
    val storedUserId = repository.getUserId()
    val storedToken  = repository.getToken()
    // Both values must be non-empty; otherwise nothing is restored and isLoggedIn is left
    // unchanged.
    if (!storedUserId.isNullOrEmpty() && !storedToken.isNullOrEmpty()) {
        userId.value = storedUserId
        token.value  = storedToken
        isLoggedIn.value = true
        // The profile loads on IO in viewModelScope, so restoreStoredSession returns without waiting for it.
        viewModelScope.launch(Dispatchers.IO) { fetchProfile(storedUserId) }
    }
    isInitialized.value = false
}
