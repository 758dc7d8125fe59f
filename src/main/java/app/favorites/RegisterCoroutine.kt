package app.favorites

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun AuthViewModel.register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        phone: String?
    ) {
        // A session is saved only if the call returns without throwing.
        try {
            val session = api.register(firstName, lastName, phone ?: "", email, password)
            saveSession(session)
        } catch (e: Exception) {
            errorMessage.value = e.message ?: "Registration failed"
        } finally {
            // Reset after both success and failure.
            isLoading.value = false
        }
    }

/**
 * [register] as the block that the register button hands to launch, with the form's values in the
 * button's order. The last argument is the unused continuation slot, passed as null.
 */
class RegisterCoroutine(
    private val viewModel: AuthViewModel,
    private val firstName: String,
    private val lastName: String,
    private val phone: String?,
    private val email: String,
    private val password: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.register(email, password, firstName, lastName, phone)
}
