package app.ride

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

/** Calls `enterIdle()` on every live client channel when the default network is
 *  lost, which makes each channel drop its current transports and reconnect on
 *  the next call. */
class NetworkLossListener : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        // Debounce: skip if the channels were idled less than 2 s ago.
        val now = System.currentTimeMillis()
        val lastEnterIdleAt = RiderApiClient.lastEnterIdleAt
        // With idles at t=1000 and t=2500 ms, the second returns early because 1500 < 2000.
        if (now - lastEnterIdleAt.get() < 2_000) return
        // The timestamp is stored before idling, so any further loss within 2 s is skipped.
        lastEnterIdleAt.set(now)
        Log.i("RiderGrpcClient", "default network lost — dropping gRPC transports")
        val clients = RiderApiClient.instances
        // Iterates under the list's own monitor. Clients whose channel is null are skipped.
        synchronized(clients) {
            for (client in clients) {
                client.channel?.enterIdle()
            }
        }
    }
}
