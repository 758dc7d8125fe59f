/*
 * Tests the ride confirm screen, reached by searching a destination from home. It covers fares and
 * times for each ride type, the built-in types when the server lists none, the drawn route and
 * fitted camera, the chosen payment, the saved ride id, refusal of a far destination, offline
 * queuing and the schedule calendar. Requests are checked against what the server records, through
 * rider.lastRide. The offline test uses reflection to point every RiderApiClient at a closed port
 * for the length of one tap.
 */
package com.brirotix.rider

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.PaymentSettings
import app.favorites.SessionStore
import app.ride.RiderApiClient
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brirotix.rider.work.OfflineQueue
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.geojson.LineString
import org.robolectric.annotation.Config

/** Ride confirm (J23-J27): reached from home through the destination search, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class RideConfirmJobsTest {
    // At Umayyad Square, Damascus.
    @get:Rule(order = 0)
    val rider = SignedInRider(located = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 2)
    val dump = DumpOnFailure(rule)

    @Test
    fun rideTypesShowTheirFareAndMinutesAndOneIsChosen() {
        rule.openRideConfirm("Bab Touma")
        rule.await("Standard")
        rule.await("SYP")
        rule.await(" min")
        // At least three nodes must show a fare in SYP.
        rule.onAllNodes(hasText("SYP", substring = true)).fetchSemanticsNodes().let { assertTrue(it.size >= 3) }
        rule.button("Extra Comfort").performScrollTo().performClick()
        rule.confirmRide("Extra Comfort")
        // The chosen type reaches the server under its snake-case id.
        assertEquals("extra_comfort", rider.lastRide()!!.ride_type)
    }

    @Test
    fun withNoRideTypesFromTheServerTheThreeBuiltInOnesShow() {
        // No driver of the stand-in works within 25 km of Portland, Maine.
        rule.openRideConfirm("Old Port", from = "Portland Head Light")
        for (type in listOf("Priority Pickup", "Standard", "Extra Comfort")) rule.await(type)
        // None of the listed types is Wait & Save, so only the built-in types are shown.
        assertEquals(0, rule.onAllNodes(hasText("Wait & Save", substring = true)).fetchSemanticsNodes().size)
    }

    @Test
    fun theRouteIsDrawnAlongTheStreetsAndTheCameraFitsIt() {
        rule.openRideConfirm("Bab Touma")
        // More than two points means the route follows the streets rather than a straight line
        // between its ends. routePoints returns 0 before any route exists.
        rule.waitUntil(30_000) { rule.mapSource("route-src")?.let { routePoints(it) > 2 } == true }
        val route = LineString.fromJson(rule.mapSource("route-src")!!)
        val first = route.coordinates().first()
        // The route must start within 0.001 degrees of the given point.
        assertEquals(33.5133, first.latitude(), 0.001)
        assertEquals(36.2761, first.longitude(), 0.001)
        // Once the camera fits the route, its centre must sit east of the start at 36.2761,
        // between 36.28 and 36.31.
        rule.waitUntil(10_000) { rule.shownMap()!!.cameraPosition.target!!.longitude in 36.28..36.31 }
    }

    @Test
    fun thePaymentChosenIsKeptAndSentWithTheRequest() {
        rule.openRideConfirm("Bab Touma")
        rule.await("Cash")
        rule.button("Pay with").performScrollTo().performClick()
        rule.await("Sham Cash")
        rule.button("Sham Cash").performScrollTo().performClick()
        // Waits for the choice to be stored before confirming, so the request carries it.
        rule.until(10_000) { storedPayment() == "sham_cash" }
        rule.confirmRide()
        assertEquals("sham_cash", rider.lastRide()!!.payment_method)
    }

    @Test
    fun confirmRequestsTheRideSavesItsIdAndOpensTracking() {
        rule.openRideConfirm("Bab Touma")
        rule.await("Standard")
        rule.confirmRide()
        val saved = runBlocking { SessionStore(rider.app).getActiveRideId() }
        assertEquals(rider.lastRide()!!.ride_id, saved)
    }

    @Test
    fun aDestinationOver500KmAwayIsRefusedWithoutARequest() {
        rule.openRideConfirm("Fenway Park")
        rule.button("Confirm Standard").performScrollTo().performClick()
        // The ride is refused before anything is sent, so no ride reaches the server and no active
        // id is saved.
        rule.await("Trip distance exceeds the maximum allowed")
        assertNull(rider.lastRide())
        assertNull(runBlocking { SessionStore(rider.app).getActiveRideId() })
    }

    @Test
    fun aRequestThatCannotReachTheServerIsQueuedOffline() {
        rule.openRideConfirm("Bab Touma")
        rule.await("Standard")
        // The server can't be reached: every client connects anew to a port nothing listens on
        // (and back to the stand-in afterwards).
        val port = RiderApiClient::class.java.getDeclaredField("port").apply { isAccessible = true }
        val clients = RiderApiClient.instances.toList()
        val ports = clients.associateWith { port.get(it) }
        // use closes the socket at once, which leaves a free port on which nothing listens.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        try {
            // shutdown drops each client's current connection, so its next call connects to the
            // closed port.
            clients.forEach { it.shutdown(); port.set(it, closed) }
            rule.button("Confirm Standard").performScrollTo().performClick()
            rule.await("Saved offline", 30_000)
        } finally {
            // Runs in finally, so each client goes back to its own port even if the await fails.
            clients.forEach { it.shutdown(); port.set(it, ports.getValue(it)) }
        }
        val queued = WorkManager.getInstance(rider.app).getWorkInfosByTag(OfflineQueue.TAG).get()
        // The failed request must leave an enqueued offline work item, and no ride may reach the
        // server.
        assertTrue(queued.any { it.state == WorkInfo.State.ENQUEUED })
        assertNull(rider.lastRide())
    }

    @Test
    fun theScheduleAheadCalendarMovesByMonth() {
        rule.openRideConfirm("Bab Touma")
        rule.button("Schedule ahead").performScrollTo().performClick()
        val now = YearMonth.now()
        // Builds the month heading from the full English month name, a space and the year.
        fun title(m: YearMonth) = m.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + m.year
        rule.await(title(now))
        rule.onNode(androidx.compose.ui.test.hasContentDescription("Expand")).performClick()
        // After Expand is tapped, the heading for the following month appears.
        rule.await(title(now.plusMonths(1)))
    }

    /** The payment method the app stored. */
    private fun storedPayment(): String = runBlocking { PaymentSettings(rider.app).paymentMethod.first() }

    /** The route source holds a bare LineString once there is a route, an empty collection before. */
    private fun routePoints(json: String) = if (json.contains("FeatureCollection")) 0 else LineString.fromJson(json).coordinates().size
}
