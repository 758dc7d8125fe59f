/*
 * Runs as a suspending task that copies each location snapshot into two Compose states once
 * permission is granted, writing the fallback coordinates when a snapshot is null.
 */
package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocationSource
import kotlinx.coroutines.flow.collectLatest

/** Collects location updates into [lat] and [lng] while [granted] is set. */
class LocationFetchCoroutine(
    private val source: LocationSource,
    private val granted: MutableState<Boolean>,
    private val fallbackLat: Double,
    private val fallbackLng: Double,
    private val lat: MutableState<Double>,
    private val lng: MutableState<Double>
) {
    suspend operator fun invoke() {
        // granted is read only once, on entry: if it is false the call returns at once, and a
        // later change to it does not start collection.
        if (granted.value) {
            source.locationUpdates().collectLatest { snap ->
                lat.value = snap?.latitude ?: fallbackLat
                lng.value = snap?.longitude ?: fallbackLng
            }
        }
    }
}
