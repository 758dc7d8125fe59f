package app.favorites

import androidx.datastore.preferences.core.edit

internal suspend fun AuthViewModel.clearSession() {
    // Clears every stored preference in this store, not only session keys.
    repository.application.dataStore.edit { it.clear() }
    isLoggedIn.value = false
    userId.value = null
    token.value = null
    displayName.value = null
}
