/*
 * Clears the ride view model's stored session through its session store.
 */
package app.favorites

internal suspend fun RideViewModel.clearRideSession() {
    sessionStore.clearSession()
}
