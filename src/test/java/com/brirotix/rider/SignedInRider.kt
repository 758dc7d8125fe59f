package com.brirotix.rider

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.os.SystemClock
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.favoritesStore
import app.favorites.languageDataStore
import app.favorites.paymentDataStore
import app.favorites.themeDataStore
import app.ride.RiderApiClient
import app.rider.data.RiderDataClient
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * A rider registered on the stand-in and signed in before the app starts, on a device as a fresh
 * install leaves it (language, theme, payment and saved places cleared). They stand at [here]:
 * [located] allows location and reports the position before the start; [pastRide] gives them a
 * cancelled ride to the Opera House; [ready] runs last, given the test's name (a ride to hold as the
 * active one, say). Afterwards a ride of theirs still open is cancelled, so the stand-in's drivers
 * are free for the next test.
 */
class SignedInRider(
    private val first: String = "Lina",
    private val last: String = "Saleh",
    val here: Location = Location(33.51334, 36.27612),
    private val located: Boolean = false,
    private val pastRide: Boolean = false,
    private val ready: suspend SignedInRider.(test: String) -> Unit = {},
) : ExternalResource() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val phone = "+963966${System.nanoTime() % 1_000_000}"
    val client by lazy { RiderApiClient() }
    lateinit var id: String
    lateinit var token: String
    private lateinit var test: String

    override fun apply(base: Statement, description: Description): Statement {
        test = description.methodName
        return super.apply(base, description)
    }

    override fun before() = runBlocking {
        forgetFirstApplication()
        for (store in listOf(SessionDataStore.getDataStore(app), app.languageDataStore, app.themeDataStore, app.paymentDataStore, app.favoritesStore)) store.edit { it.clear() }
        val session = client.register(first, last, phone, "${first.lowercase()}@example.com", "secret-1")
        id = session.user_id
        token = session.token
        if (pastRide) {
            val opera = Location(33.51232, 36.27345, "Damascus Opera House, Umayyad Square, Damascus", "Damascus Opera House")
            client.cancelRide(client.requestRide(id, here, opera, "standard", currency = "SYP", paymentMethod = "cash").ride_id!!)
        }
        // The name the app cached when the rider last signed in on this device.
        SessionStore(app).run { saveSession(id, token); saveDisplayName(first) }
        if (located) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            standHere()
        }
        ready(test)
    }

    /** The device's position, as GPS and the network report it. */
    fun standHere(lat: Double = here.lat, lng: Double = here.lng) {
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, true)
            manager.simulateLocation(android.location.Location(provider).apply {
                latitude = lat; longitude = lng; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    /** The rider's newest ride on the stand-in. */
    fun lastRide() = runBlocking { client.findActiveRide(id) ?: client.getRideHistory(5, id).ride_history.firstOrNull()?.let { client.getRide(it.ride_id!!) } }

    /** The stand-in's REST client, signed in as this rider. */
    fun rest() = RiderDataClient().also { it.authToken = token }

    override fun after() {
        runBlocking {
            runCatching { client.findActiveRide(id)?.ride_id?.let { client.cancelRide(it) } }
            SessionDataStore.getDataStore(app).edit { it.clear() }
        }
        client.shutdown()
    }
}
