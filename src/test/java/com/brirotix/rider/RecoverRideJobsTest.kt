package com.brirotix.rider

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionStore
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J36: a ride saved by an earlier run (active_ride_id) is looked up again when the app starts. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class RecoverRideJobsTest {
    // The ride requested before the start and saved as the active ride; the test whose name says
    // "Finished" has it cancelled before the app starts.
    @get:Rule(order = 0)
    val rider = SignedInRider(located = true) { test ->
        val ride = client.requestRide(id, Location(33.51334, 36.27612, ""), Location(33.5139, 36.3164, "Bab Touma"), "standard", "SYP", "cash")
        if ("Finished" in test) client.cancelRide(ride.ride_id!!)
        SessionStore(app).saveActiveRide(ride.ride_id!!)
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 2)
    val dump = DumpOnFailure(rule)

    @Test
    fun theSavedRideIsRestoredAndFollowedLive() {
        rule.await("Cancel Ride")
        rule.await("Bab Touma")
        // The stream follows it on: a driver takes it.
        val driverStates = listOf("is on the way", "Your driver has arrived!", "Heading to your destination", "Trip Total")
        rule.until(60_000) { driverStates.any { rule.onAllNodes(androidx.compose.ui.test.hasText(it, substring = true)).fetchSemanticsNodes().isNotEmpty() } }
    }

    @Test
    fun aFinishedSavedRideIsClearedNotRestored() {
        rule.await("Where to?")
        rule.waitUntil(20_000) { runBlocking { SessionStore(rider.app).getActiveRideId() } == null }
        assertNull(rule.onAllNodes(androidx.compose.ui.test.hasText("Cancel Ride")).fetchSemanticsNodes().firstOrNull())
    }
}
