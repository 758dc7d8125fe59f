package com.brirotix.rider

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.languageDataStore
import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A ride in the stand-in: a short priority ride paid by Sham Cash, to a destination kept as "Current Location". */
internal fun RiderApiClient.shortRide(riderId: String): String = runBlocking {
    requestRide(riderId, Location(33.515, 36.295, "Al-Hamidiyah Souq"), Location(33.5186, 36.295, "Current Location"), "priority_pickup", "", "sham_cash").ride_id!!
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp")
class ReceiptAndRatingJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rides = RiderApiClient()
    private lateinit var rideId: String

    // A signed-in rider with a ride in the stand-in. For the history the world has finished it before the
    // app starts; for the receipt and rating the app starts while it runs, holding it as the active ride.
    @get:Rule(order = 0)
    val rider = object : TestWatcher() {
        override fun starting(description: Description) = runBlocking {
            app.languageDataStore.edit { it.clear() }
            val session = rides.register("Sami", "Azar", "+963 977 ${System.nanoTime() % 1_000_000}", "sami@example.com", "secret-1")
            rideId = rides.shortRide(session.user_id)
            SessionStore(app).saveSession(session.user_id, session.token)
            if (description.methodName.contains("History")) awaitCompleted() else SessionStore(app).saveActiveRide(rideId)
        }

        override fun finished(description: Description) {
            runBlocking { SessionDataStore.getDataStore(app).edit { it.clear() } }
            rides.shutdown()
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun awaitCompleted() {
        val end = System.currentTimeMillis() + 90_000
        while (runBlocking { rides.getRide(rideId) }.status != "completed") {
            check(System.currentTimeMillis() < end) { "ride $rideId did not finish" }
            Thread.sleep(500)
        }
    }

    private fun await(text: String, ms: Long = 20_000) =
        rule.waitUntil(ms) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun driverRating() = runBlocking { rides.getRide(rideId) }.driver!!.rating

    /** The ride under way ends with its total; Done leads to the receipt. */
    private fun finishTrip() {
        await("Trip Total", 150_000)
        rule.onNode(hasText("Done") and hasClickAction()).performScrollTo().performClick()
        await("BREAKDOWN")
    }

    @Test
    fun showsTheReceiptOfTheFinishedRide() {
        finishTrip()
        await("base_fare")
        await("Paid")
        await("PAYMENT: Sham Cash")
        await("0944 120 330")
        await(rideId)
    }

    @Test
    fun ratesTheRideWithStarsReasonAndCommentThenGoesHome() {
        finishTrip()
        val before = driverRating()
        rule.onNode(hasText("Rate your trip") and hasClickAction()).performScrollTo().performClick()
        await("How was your ride?")
        rule.onNode(hasContentDescription("Star 1")).performClick()
        await("Great Driver")
        rule.onNode(hasText("Great Driver") and hasClickAction()).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Too fast")
        rule.onNode(hasText("Submit") and hasClickAction()).performScrollTo().performClick()
        await("Where to?")
        rule.waitUntil(10_000) { driverRating() != before }
        assertEquals(null, runBlocking { SessionStore(app).getActiveRideId() })
    }

    @Test
    fun listsTheRiderHistoryNamingACurrentLocationDestination() {
        val named = runBlocking { rides.reverseGeocode(33.5186, 36.295) }
        await("Where to?")
        rule.onAllNodes(hasText("Activity") and hasClickAction()).onFirst().performClick()
        await("Completed")
        await(named)
        rule.onAllNodes(hasText("Current Location")).assertCountEquals(0)
    }

    @Test
    fun opensAPastRideFromItsHistoryRow() {
        await("Where to?")
        rule.onAllNodes(hasText("Activity") and hasClickAction()).onFirst().performClick()
        await("Completed")
        rule.onAllNodes(hasText("Completed")).onFirst().performClick()
        await("BREAKDOWN")
        await("base_fare")
        await("Ride ID: $rideId")
        rule.onNode(hasContentDescription("Back") and hasClickAction()).performClick()
        await("Completed")
    }
}
