package com.brirotix.rider

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.languageDataStore
import app.favorites.paymentDataStore
import app.favorites.themeDataStore
import app.ride.RiderApiClient
import app.rider.data.RiderDataClient as RestClient
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * A rider who signed up before the app starts: registered on the stand-in and saved in the session
 * store, with the language, theme and payment choices of a fresh install.
 */
class SignedInRider(private val first: String = "Lina", private val last: String = "Saleh") : ExternalResource() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val phone = "+963 966 ${System.nanoTime() % 1_000_000}"
    lateinit var id: String
    lateinit var token: String

    override fun before() = runBlocking {
        for (store in listOf(app.languageDataStore, app.themeDataStore, app.paymentDataStore)) store.edit { it.clear() }
        val session = RiderApiClient().run { register(first, last, phone, "${first.lowercase()}@example.com", "secret-1").also { shutdown() } }
        id = session.user_id
        token = session.token
        SessionStore(app).saveSession(id, token)
    }

    override fun after() {
        runBlocking { SessionDataStore.getDataStore(app).edit { it.clear() } }
    }

    /** The stand-in's REST client, signed in as this rider. */
    fun rest() = RestClient().also { it.authToken = token }
}
