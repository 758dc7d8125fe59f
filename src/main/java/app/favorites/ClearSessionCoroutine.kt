package app.favorites

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun AuthViewModel.clearSession() {
    // Clears every stored preference in this store, not only session keys.
    SessionDataStore.getDataStore(repository.context).edit { it.clear() }
    isLoggedIn.value = false
    userId.value = null
    token.value = null
    displayName.value = null
}

/**
 * [clearSession] as the block that the sign-out action hands to launch. The second argument is the
 * unused continuation slot, which callers pass as null.
 */
class ClearSessionCoroutine(
    private val viewModel: AuthViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.clearSession()
}
