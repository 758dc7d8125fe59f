/*
 * Reloads ride history with a limit of 20 and drops any exception.
 */
package app.rider.ui

import app.favorites.RideViewModel

class StatusPoller(private val viewModel: RideViewModel) {
    suspend fun poll() { try { viewModel.loadRideHistory(20) } catch (_: Exception) {} }
}
