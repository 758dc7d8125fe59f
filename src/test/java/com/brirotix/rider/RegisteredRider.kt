package com.brirotix.rider

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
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
class RegisteredRider(private val first: String = "Lina", private val last: String = "Saleh") : ExternalResource() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val phone = "+963966${System.nanoTime() % 1_000_000}"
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

/** Waits for [text] on the screen; on a timeout the failure lists the texts that are there. */
fun ComposeTestRule.awaitText(text: String) = try {
    waitUntil(20_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
} catch (e: ComposeTimeoutException) {
    val shown = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
    throw AssertionError("\"$text\" is not shown; the screen shows: " + shown.flatMap { it.config[SemanticsProperties.Text] }.joinToString(" | "), e)
}
