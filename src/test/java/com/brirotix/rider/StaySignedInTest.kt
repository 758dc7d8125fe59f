/*
 * Checks that a rider whose session is already saved starts on the main screen and can open the
 * account pages. The order-0 rule registers a new account and stores its id and token before the
 * order-1 compose rule launches MainActivity, so the app finds the session at start. Afterwards
 * the rule clears the session store.
 */
package com.brirotix.rider

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.languageDataStore
import app.ride.RiderApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StaySignedInTest {
    // A rider who signed up before: the session store holds their account when the app starts.
    @get:Rule(order = 0)
    val savedSession = object : ExternalResource() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        override fun before() = runBlocking {
            // This runs before the activity builds any view model, so those view models bind to
            // this test's Application.
            forgetFirstApplication()
            app.languageDataStore.edit { it.clear() }
            // A nanoTime of 123456789012 leaves 789012, giving "+963 955 789012", so each run
            // registers a phone the server has not seen.
            val phone = "+963 955 ${System.nanoTime() % 1_000_000}"
            // Only the id and token are kept; the client is shut down right after registering.
            val session = RiderApiClient().run { register("Lina", "Saleh", phone, "lina@example.com", "secret-1").also { shutdown() } }
            SessionStore(app).saveSession(session.user_id, session.token)
        }

        override fun after() {
            runBlocking { SessionDataStore.getDataStore(app).edit { it.clear() } }
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnMainWithoutAskingAgain() {
        rule.await("Where to?")
        // A count of zero means no node anywhere shows the sign-in text.
        rule.onAllNodesWithText("Sign In").assertCountEquals(0)
    }

    @Test
    fun accountHubRowsOpenSavedPlacesSecurityAndHelp() {
        rule.await("Where to?")
        rule.onNode(hasText("Account") and hasClickAction()).performClick()
        for ((row, shows) in listOf("SAVED PLACES" to "Saved Places", "Security" to "Emergency SOS", "Help Center" to "Type a message\u2026")) {
            // The rows move down when the profile's lines come in (again after each Back): a tap before that may miss its row.
            rule.await("lina@example.com")
            rule.onNode(hasText(row) and hasClickAction()).performScrollTo().performClick()
            rule.await(shows)
            rule.onNodeWithContentDescription("Back").performClick()
        }
    }
}
