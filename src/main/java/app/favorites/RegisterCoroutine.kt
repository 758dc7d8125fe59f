package app.favorites

internal suspend fun AuthViewModel.register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        phone: String?
    ) {
        // A session is saved only if the call returns without throwing.
        try {
            val session = api.register(email, password, firstName, lastName, phone)
            saveSession(session)
        } catch (e: Exception) {
            errorMessage.value = e.message ?: "Registration failed"
        } finally {
            // Reset after both success and failure.
            isLoading.value = false
        }
    }
