/*
 * Drives the support, notification and security screens as a signed-in rider and checks both what
 * is shown and what the server recorded. SignedInRider (order 0) sets up the account before the
 * compose rule (order 1) starts MainActivity. open taps a path of rows starting from home.
 * messages reads the rider's support messages over REST, so tests can assert on direction, kind
 * and readAt. Dial actions are checked through the activity start Robolectric recorded, not by
 * leaving the app.
 */
package com.brirotix.rider

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SupportJobsTest {
    @get:Rule(order = 0)
    val rider = SignedInRider()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(text: String) = rule.await(text)

    private fun open(vararg rows: String) {
        await("Where to?")
        // The account's rows move down when the profile's lines come in: its phone is awaited before a row is tapped.
        for (row in rows) {
            rule.tap(row)
            if (row == "Account") await(rider.phone)
        }
    }

    /**
     * Each call blocks on a new REST client signed in with the rider's token, so it can be polled
     * inside waitUntil.
     */
    private fun messages() = runBlocking { rider.rest().getSupportMessages(rider.id) }

    private fun dialed(): String {
        // Waiting for idle lets the click finish before the recorded start is read;
        // nextStartedActivity removes the oldest start it returns, so each call consumes one.
        rule.waitForIdle()
        val intent = shadowOf(rider.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        return intent.data.toString()
    }

    @Test
    fun supportTabShowsTheConversationAndAcknowledgesOnlyTheTeamsReplies() {
        runBlocking { rider.rest().sendSupportMessage(rider.id, "My driver took a long route") }
        open("Support")
        await("My driver took a long route")
        await("we received your message")
        // Showing the conversation marks the outbound reply read, while the rider's own inbound
        // message must keep a null readAt.
        rule.waitUntil(10_000) { messages().single { it.direction == "outbound" }.readAt != null }
        assertEquals(null, messages().single { it.direction == "inbound" }.readAt)
    }

    @Test
    fun sendsATrimmedMessageOnlyWhenThereIsText() {
        open("Support")
        val send = rule.onNode(hasContentDescription("Send") and hasClickAction())
        send.assertIsNotEnabled()
        // Spaces alone keep Send disabled. The next input follows those spaces, so the field holds
        // leading and trailing blanks, and the server must store the trimmed text.
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        send.assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("Is there a child seat?  ")
        send.assertIsEnabled().performClick()
        await("as ticket #")
        assertEquals("Is there a child seat?", messages().first { it.direction == "inbound" }.body)
    }

    @Test
    fun notificationsShowAnUnreadAlertAndOpenSupportFromIt() {
        // A driver taking a priority ride alerts the rider; the ride is then called off, leaving the alert.
        app.ride.RiderApiClient().run {
            val ride = runBlocking { requestRide(rider.id, Location(33.5133, 36.2761, "Umayyad Square"), Location(33.5117, 36.3067, "Umayyad Mosque"), "priority_pickup", "SYP", "cash") }
            // The ride is cancelled only after the alert has reached the rider's messages, so the
            // alert exists when Notifications opens.
            rule.waitUntil(20_000) { messages().any { it.kind == "alert" } }
            runBlocking { cancelRide(ride.ride_id!!) }
            shutdown()
        }
        open("Account", "Notifications")
        await("is on the way in a")
        rule.onNode(hasText("is on the way in a", substring = true)).performClick()
        await("Type a message")
        // Opening support from the alert must also mark that single alert read on the server.
        rule.waitUntil(10_000) { messages().single { it.kind == "alert" }.readAt != null }
    }

    @Test
    fun emergencyCallDialsTheConfiguredNumber() {
        open("Account", "Security")
        rule.onNode(hasText("Emergency SOS", substring = true) and hasClickAction()).performClick()
        // dialed returns the intent's data URI unchanged, so the comparison is against the raw
        // string.
        assertEquals("tel:112", dialed())
    }

    @Test
    fun safetyLineDialsTheConfiguredNumber() {
        open("Account", "Security")
        // The number comes from configuration; waiting for it to appear means the tap dials the
        // loaded number.
        await("+963 11 219 4400")
        rule.onNode(hasText("Acme Safety Line", substring = true) and hasClickAction()).performClick()
        // The plus sign and spaces may be percent-encoded in the URI, and decoding lets the result
        // match the number as shown.
        assertEquals("tel:+963 11 219 4400", Uri.decode(dialed()))
    }
}
