/*
 * Suspends until the first permission state is emitted, then returns it.
 */
package app.favorites

import kotlinx.coroutines.flow.first

internal suspend fun RideViewModel.firstLocationState() =
    permissions.stateUpdates().first()
