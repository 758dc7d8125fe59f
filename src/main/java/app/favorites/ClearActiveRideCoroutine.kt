package app.favorites

/** Clear the active ride session. */
public suspend fun clearActiveRideCoroutine(viewModel: RideViewModel) {
    // Touches only the stored session and leaves the view model's ride flows unchanged.
    viewModel.sessionStore.clearSession()
}
