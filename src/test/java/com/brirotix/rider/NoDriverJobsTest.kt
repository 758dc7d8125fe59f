/*
 * Checks that a ride requested from a point where no driver waits times out into a No Drivers
 * Available screen, and that Try Again sends a new request. The rider rule signs in a rider
 * located there before the activity launches, and DumpOnFailure is applied last.
 */
package com.brirotix.rider

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brirotix.rider.shared.models.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J29: no driver of the stand-in waits within 15 km of Damascus International Airport. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class NoDriverJobsTest {
    @get:Rule(order = 0)
    val rider = SignedInRider(here = Location(33.4115, 36.5156), located = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 2)
    val dump = DumpOnFailure(rule)

    @Test
    fun aRequestNoDriverTookForTenMinutesOffersTryAgain() {
        rule.openRideConfirm("Umayyad Square", from = "Damascus International Airport")
        rule.await("Standard")
        rule.confirmRide()
        rule.await("Finding a driver")
        val first = rider.lastRide()!!.ride_id
        // Moves the Compose clock forward by 600,000 ms, which is ten minutes, without any real
        // waiting.
        rule.mainClock.advanceTimeBy(600_000)
        rule.await("No Drivers Available")
        rule.button("Try Again").performScrollTo().performClick()
        // Polls for up to 20 s until the latest ride on the server has a new id.
        rule.waitUntil(20_000) { rider.lastRide()!!.ride_id != first }
        assertEquals("requested", rider.lastRide()!!.status)
        assertNotEquals(first, rider.lastRide()!!.ride_id)
    }
}
