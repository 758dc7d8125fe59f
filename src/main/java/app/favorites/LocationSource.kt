package app.favorites

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull

/** Device positions from Android's location service, GPS and network providers alike. */
class LocationSource(context: Context) {
    private val appContext = context.applicationContext
    private val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun permitted(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** The newest fix any provider holds, or null (also without permission). */
    fun lastKnownLocation(): Location? {
        if (!permitted()) return null
        return manager.getProviders(true)
            .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
    }

    /**
     * The last known fix first, then every new one while collected (at most every 2 s per
     * provider). Without permission the flow ends at once, empty.
     */
    fun locationUpdates(): Flow<Location> = callbackFlow {
        if (!permitted()) {
            close()
            return@callbackFlow
        }
        val listener = LocationListener { trySend(it) }
        lastKnownLocation()?.let { trySend(it) }
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (provider in manager.allProviders) {
                manager.requestLocationUpdates(provider, 2_000L, 0f, listener, Looper.getMainLooper())
            }
        }
        awaitClose { manager.removeUpdates(listener) }
    }

    /** [locationUpdates] as a property, as some screens read it. */
    val locationUpdates: Flow<Location> get() = locationUpdates()
}

/** One position for a screen that wants the rider's place now: the last fix, or the first new one within 5 s. */
class LocationProvider(context: Context) {
    private val source = LocationSource(context)

    suspend fun getCurrentLocation(): Location? =
        source.lastKnownLocation() ?: withTimeoutOrNull(5_000L) { source.locationUpdates().firstOrNull() }
}
