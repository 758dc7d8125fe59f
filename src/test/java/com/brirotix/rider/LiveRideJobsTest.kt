/*
 * Follows a ride requested through the app from confirm to receipt, checking the live driver card,
 * map tracking, contact intents, sharing, cancellation and a mid-ride destination change. Each
 * test starts with rideTo, then mostly waits on visible text with long timeouts while the ride
 * advances. It reads the ride back from the server with rider.lastRide and compares it with what
 * the screen shows. The rules nest in order: the rider first, then the activity, with
 * DumpOnFailure innermost around the test body.
 */
package com.brirotix.rider

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ride under way (J28, J30-J35, J37), from a ride requested through the app at Umayyad Square. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class LiveRideJobsTest {
    @get:Rule(order = 0)
    val rider = SignedInRider(located = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 2)
    val dump = DumpOnFailure(rule)

    /**
     * Opens the confirm screen for the place, waits for the Standard option, then confirms.
     */
    private fun rideTo(place: String) {
        rule.openRideConfirm(place)
        rule.await("Standard")
        rule.confirmRide()
    }

    /**
     * Waits up to 60 seconds for the assigned-driver text, then returns the server's latest ride,
     * failing if there is none.
     */
    private fun driverAssigned() = rule.await("is on the way", 60_000).let { rider.lastRide()!! }

    @Test
    fun followsTheRideLiveToItsTotalAndTheReceipt() {
        rideTo("Damascus Opera House")
        rule.await("Finding a driver")
        driverAssigned()
        rule.await("Arriving in")
        // Slower stages get longer waits: up to 90 seconds for the driver's arrival and for the
        // trip total.
        rule.await("Your driver has arrived!", 90_000)
        rule.await("Heading to your destination", 60_000)
        rule.await("Trip Total", 90_000)
        val fare = rider.lastRide()!!.fare!!
        assertEquals("SYP", fare.currency)
        // The total appears right after the currency, with no space, as the raw total_cents value.
        rule.await("SYP${fare.total_cents}")
        // Done may sit below the visible area, so it is scrolled into view before the click.
        rule.button("Done").performScrollTo().performClick()
        rule.await("Receipt")
    }

    @Test
    fun theDriverMovesAlongTheRouteAndTheCameraFollows() {
        rideTo("Bab Touma")
        driverAssigned()
        rule.waitUntil(30_000) { driverPoint() != null }
        val first = driverPoint()!!
        // Waits until the marker has moved away from its first position.
        rule.waitUntil(30_000) { driverPoint()!!.let { it != first } }
        rule.waitUntil(30_000) {
            val target = rule.shownMap()!!.cameraPosition.target!!
            val car = driverPoint()!!
            // The camera target must come within 0.003 degrees of the car on both axes.
            Math.abs(target.latitude - car.first) < 0.003 && Math.abs(target.longitude - car.second) < 0.003
        }
    }

    @Test
    fun theCardShowsTheDriversPhotoNameTheCarAndTheFare() {
        rideTo("Bab Touma")
        val ride = driverAssigned()
        // Each expected text is built from the server's ride, so the card must match those fields.
        rule.await("${ride.driver!!.first_name} ${ride.driver!!.last_name}")
        rule.await(ride.vehicle!!.license_plate!!)
        rule.await("${ride.vehicle!!.make} ${ride.vehicle!!.model}")
        // SYP fares are whole pounds.
        rule.await("Standard \u00b7 SYP ${ride.fare!!.total_cents}")
        // The photo is a data: URI decoded on the device: both cards show it as the driver's image.
        rule.until { rule.onAllNodes(hasContentDescription("Driver")).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun callAndMessageOpenTheDialerAndSmsWithTheDriversNumber() {
        rideTo("Bab Touma")
        val phone = driverAssigned().driver!!.phone_number
        rule.button("Call").performClick()
        // nextStartedActivity removes the intent it returns, so the second read gets the SMS
        // intent rather than the dialer again.
        val dial = shadowOf(rider.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$phone", dial.data.toString())
        rule.button("Message").performClick()
        val sms = shadowOf(rider.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:$phone", sms.data.toString())
    }

    @Test
    fun shareSendsTheTripsShareLink() {
        rideTo("Bab Touma")
        driverAssigned()
        rule.button("Share").performClick()
        // Peeking leaves the intent queued for the following read, and the wait covers a share
        // intent that starts after the click returns.
        rule.waitUntil(20_000) { shadowOf(rider.app).peekNextStartedActivity() != null }
        val share = shadowOf(rider.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/share/t/"))
    }

    @Test
    fun cancelAfterConfirmingEndsTheRideAndGoesHome() {
        rideTo("Bab Touma")
        rule.button("Cancel Ride").performScrollTo().performClick()
        rule.await("Are you sure you want to cancel this ride?")
        // The question adds a second clickable "Cancel Ride", and onLast takes the last match as
        // the confirming one.
        rule.onAllNodes(hasText("Cancel Ride") and hasClickAction()).onLast().performClick()
        rule.await("Where to?")
        assertEquals("cancelled", rider.lastRide()!!.status)
        // The stored active ride id must be cleared as well; it is polled for up to 10 seconds.
        rule.waitUntil(10_000) { runBlocking { SessionStore(rider.app).getActiveRideId() } == null }
        // The next ride offers Cancel Ride again, not the spinner of the finished cancel.
        rideTo("Bab Touma")
    }

    @Test
    fun aCancelTheServerRefusesKeepsTheRide() {
        rideTo("Bab Touma")
        rule.await("Heading to your destination", 90_000)
        rule.button("Cancel Ride").performScrollTo().performClick()
        rule.onAllNodes(hasText("Cancel Ride") and hasClickAction()).onLast().performClick()
        // Once the ride is in progress the cancel is refused: the message shows, the live screen
        // stays, and the server status remains in_progress.
        rule.await("the ride is in progress")
        rule.await("Heading to your destination")
        assertEquals("in_progress", rider.lastRide()!!.status)
    }

    @Test
    fun theDestinationChangesMidRide() {
        rideTo("Bab Touma")
        rule.button("Set destination").performScrollTo().performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Umayyad Mosque")
        rule.button("Umayyad Mosque").performClick()
        // The server's destination address must start with the chosen name.
        rule.waitUntil(20_000) { rider.lastRide()!!.destination!!.address!!.startsWith("Umayyad Mosque") }
        rule.await("Umayyad Mosque")
        // No text field remains, so the destination search has closed.
        assertNull(rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().firstOrNull())
    }

    /** The driver marker's position on the shown map (latitude, longitude), or null. */
    private fun driverPoint(): Pair<Double, Double>? {
        // Reads the driver source's JSON and returns null while it is absent.
        val json = rule.mapSource("driver-src") ?: return null
        // Takes the first compact "coordinates":[a,b] pair. GeoJSON lists longitude first, so
        // [36.3164,33.5139] becomes (33.5139, 36.3164).
        val m = Regex("\"coordinates\":\\[(-?[0-9.]+),(-?[0-9.]+)]").find(json) ?: return null
        return m.groupValues[2].toDouble() to m.groupValues[1].toDouble()
    }
}
