/*
 * Signs in and saves the returned session; any failure becomes the error message.
 */
package app.favorites

internal suspend fun AuthViewModel.login(email: String, password: String) {
    try {
        val session = api.login(email, password)
        saveSession(session)
    } catch (e: Exception) {
        errorMessage.value = e.message ?: "Login failed"
    } finally {
        // Cleared whether login succeeded or failed.
        isLoading.value = false
    }
}
