/*
 * Returns the first emitted location update; an empty flow throws NoSuchElementException.
 */
package app.favorites

import kotlinx.coroutines.flow.first

internal suspend fun RideViewModel.firstLocationUpdate() =
    permissions.locationUpdates().first()
