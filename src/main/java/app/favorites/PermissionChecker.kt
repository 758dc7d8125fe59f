package app.favorites

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** The ride view model's access to the device position, behind the location permission. */
class PermissionChecker(private val context: Application) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Either fine or coarse location counts. */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** The device's live positions while collected. */
    fun locationUpdates(): Flow<Location> =
        LocationSource(context).locationUpdates().map { Location(it.latitude, it.longitude) }

    /** The newest fix any provider holds, once; nothing without permission or a fix. */
    fun fetchLocation(): Flow<Location> = flow {
        LocationSource(context).lastKnownLocation()?.let { emit(Location(it.latitude, it.longitude)) }
    }

    /** Whether a position can be had (permission and an enabled provider), now and on every provider change. */
    fun stateUpdates(): Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                trySend(isLocationAvailable())
            }
        }
        trySend(isLocationAvailable())
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        awaitClose { context.unregisterReceiver(receiver) }
    }

    private fun isLocationAvailable(): Boolean =
        hasLocationPermission() && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
}
