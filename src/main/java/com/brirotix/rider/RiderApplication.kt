/*
 * Registers a NetworkLossListener as the process's default network callback when the application
 * starts, skipping this if RiderApiClient already records a registration.
 */
package com.brirotix.rider

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.ride.NetworkLossListener
import app.ride.RiderApiClient

class RiderApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Register the default network callback only once per process
        if (!RiderApiClient.networkCallbackRegistered) {
            // The flag is set before the call, so it stays true even if registration throws.
            RiderApiClient.networkCallbackRegistered = true
            val connectivityManager =
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(NetworkLossListener())
        }
    }
}
