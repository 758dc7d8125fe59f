/*
 * shortRide requests a short ride for a rider and returns its id. The rider rule's block creates
 * that ride before the activity starts. For tests whose names contain History it waits until the
 * server reports the ride completed, and otherwise it saves the ride as the active one, so the app
 * opens following it. The tests then finish the trip in the UI to check the receipt and the
 * rating, or they open the history list.
 */
package com.brirotix.rider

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
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionStore
import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A ride in the stand-in: a short priority ride paid by Sham Cash, to a destination kept as "Current Location". */
internal fun RiderApiClient.shortRide(riderId: String): String = runBlocking {
    // !! throws if the server's reply carries no ride id.
    requestRide(riderId, Location(33.515, 36.295, "Al-Hamidiyah Souq"), Location(33.5186, 36.295, "Current Location"), "priority_pickup", "", "sham_cash").ride_id!!
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp")
class ReceiptAndRatingJobsTest {
    private lateinit var rideId: String

    // A signed-in rider with a ride in the stand-in. For the history the world has finished it before the
    // app starts; for the receipt and rating the app starts while it runs, holding it as the active ride.
    @get:Rule(order = 0)
    val rider = SignedInRider { test ->
        rideId = client.shortRide(id)
        // Both history tests contain History in their names, and the other two do not.
        if (test.contains("History")) awaitCompleted() else SessionStore(app).saveActiveRide(rideId)
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun awaitCompleted() {
        // Polls every 500 ms for up to 90 s, and check throws with the ride id once the deadline
        // passes.
        val end = System.currentTimeMillis() + 90_000
        while (runBlocking { rider.client.getRide(rideId) }.status != "completed") {
            check(System.currentTimeMillis() < end) { "ride $rideId did not finish" }
            Thread.sleep(500)
        }
    }

    private fun driverRating() = runBlocking { rider.client.getRide(rideId) }.driver!!.rating

    /** The ride under way ends with its total; Done leads to the receipt. */
    private fun finishTrip() {
        // Allows up to 150 s for the ride to reach its total.
        rule.await("Trip Total", 150_000)
        rule.tap("Done")
        rule.await("BREAKDOWN")
    }

    @Test
    fun showsTheReceiptOfTheFinishedRide() {
        finishTrip()
        rule.await("base_fare")
        rule.await("Total  SYP")
        rule.await("Paid")
        rule.await("PAYMENT: Sham Cash")
        rule.await("0944 120 330")
        rule.await(rideId)
    }

    @Test
    fun ratesTheRideWithStarsReasonAndCommentThenGoesHome() {
        finishTrip()
        val before = driverRating()
        rule.tap("Rate your trip")
        rule.await("How was your ride?")
        rule.onNode(hasContentDescription("Star 1")).performClick()
        rule.await("Great Driver")
        rule.onNode(hasText("Great Driver") and hasClickAction()).performClick()
        // onNode fails unless the rating screen has exactly one text field.
        rule.onNode(hasSetTextAction()).performTextInput("Too fast")
        rule.onNode(hasText("Submit") and hasClickAction()).performScrollTo().performClick()
        rule.await("Where to?")
        // The driver's rating on the server changes once the rating has been sent.
        rule.waitUntil(10_000) { driverRating() != before }
        // Sending the rating clears the saved active ride.
        assertEquals(null, runBlocking { SessionStore(rider.app).getActiveRideId() })
    }

    @Test
    fun listsTheRiderHistoryNamingACurrentLocationDestination() {
        // The history must show the name the server gives for the destination's coordinates,
        // instead of Current Location.
        val named = runBlocking { rider.client.reverseGeocode(33.5186, 36.295) }
        rule.await("Where to?")
        rule.tap("Activity")
        rule.await("Completed")
        rule.await(named)
        rule.onAllNodes(hasText("Current Location")).assertCountEquals(0)
    }

    @Test
    fun opensAPastRideFromItsHistoryRow() {
        rule.await("Where to?")
        rule.tap("Activity")
        rule.await("Completed")
        // Opens the first row marked Completed.
        rule.onAllNodes(hasText("Completed")).onFirst().performClick()
        rule.await("BREAKDOWN")
        rule.await("base_fare")
        rule.await("Ride ID: $rideId")
        rule.onNode(hasContentDescription("Back") and hasClickAction()).performClick()
        rule.await("Completed")
    }
}
