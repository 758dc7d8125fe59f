/*
 * Robolectric UI tests drive MainActivity through first launch, the keep-screen-on timer,
 * registration, phone sign-in after a refused password, and the switch to a right-to-left
 * language. The two rules run in order. freshInstall empties the session and language stores
 * first, and then the Compose rule launches the activity, so every test begins signed out on the
 * welcome screen. The tests find nodes by their text through the type and button helpers and wait
 * on labels with await. Several end by checking the stored user id through signedOutStore.
 */
package com.brirotix.rider

import android.content.Context
import android.os.Looper
import android.view.WindowManager
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionDataStore
import app.favorites.languageDataStore
import app.favorites.SessionStore
import app.ride.RiderApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    // The stores are one per process: each test starts as a fresh install, signed out, in English.
    @get:Rule(order = 0)
    val freshInstall = object : ExternalResource() {
        // Runs before the activity is launched, because this rule has the lower order.
        override fun before() {
            forgetFirstApplication()
            val app = ApplicationProvider.getApplicationContext<Context>()
            // runBlocking waits for both clears to finish, so the activity never reads a session
            // or language left by an earlier test.
            runBlocking { for (store in listOf(SessionDataStore.getDataStore(app), app.languageDataStore)) store.edit { it.clear() } }
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches the single editable node showing the label, and onNode fails if none or several
     * match. The typed text is added to whatever the field already holds.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /**
     * Requiring a click action skips headings that carry the same text as the button.
     */
    private fun button(text: String) = rule.onNode(hasText(text) and hasClickAction())

    /**
     * Returns the stored user id, which is null once the rider is signed out.
     */
    private fun signedOutStore() = runBlocking { SessionStore(ApplicationProvider.getApplicationContext()).getUserId() }

    @Test
    fun opensOnTheWelcomeScreenOnceTheSessionIsKnown() {
        rule.await("Sign In")
        button("Create Account").assertIsDisplayed()
        // check throws if any indeterminate spinner is still in the tree, so the welcome screen
        // must have replaced the loading state.
        rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().let { check(it.isEmpty()) }
    }

    // Resumed at 0 and touched at 3 s, the screen stays on at the 5 s check and goes off 5 s after the touch.
    @Test
    fun theScreenStaysOnUntilFiveSecondsAfterTheLastTouch() {
        rule.await("Sign In")
        val looper = shadowOf(Looper.getMainLooper())
        // Infix and binds tighter than !=, so this tests the single flag bit.
        fun screenKeptOn() = rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        // Passing through STARTED back to RESUMED calls onResume again, and that moment is time 0
        // for the timer.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        looper.idleFor(Duration.ofSeconds(3))
        rule.activity.onUserInteraction()
        // At 5.5 s the resume is more than 5 s old but the touch is only 2.5 s old, so the flag
        // must still be set.
        looper.idleFor(Duration.ofMillis(2_500))
        assertEquals(true, screenKeptOn())
        looper.idleFor(Duration.ofSeconds(3))
        // At 8.5 s the touch is 5.5 s old, past the 5 s window, so the flag is cleared.
        assertEquals(false, screenKeptOn())
    }

    @Test
    fun registersLandsOnMainSwitchesToAccountAndSignsOut() {
        rule.await("Create Account")
        button("Create Account").performClick()
        rule.await("Welcome to Acme Cabs")
        type("First Name", " Hala ")
        type("Last Name", "Nasr")
        // The nanosecond clock modulo one million gives up to six digits, so separate runs
        // register different numbers.
        type("Phone Number", "+963 933 ${System.nanoTime() % 1_000_000}")
        type("Email", "Hala@Example.com")
        type("Password", "secret-1")
        button("Create Account").performScrollTo().performClick()
        rule.await("Where to?")
        rule.tap("Activity")
        rule.await("No rides yet")
        button("Account").performClick()
        // The email was typed with capitals, but the account screen must show it lower-cased.
        rule.await("hala@example.com")
        button("Log Out").performScrollTo().performClick()
        rule.await("Sign In")
        // Logging out must also remove the stored user id, not only return to the welcome screen.
        assertNull(signedOutStore())
    }

    // The sign-in card ends below the default 470dp screen: a taller phone shows all of it.
    @Test
    @Config(qualifiers = "h800dp")
    fun signsInWithPhoneAndPasswordAfterARefusalAndSignsOutFromHome() {
        val phone = "+963 944 ${System.nanoTime() % 1_000_000}"
        // The account is registered directly through the API client, which is then shut down, so
        // the UI only has to sign in.
        runBlocking { RiderApiClient().apply { register("Rami", "Haddad", phone, "rami@example.com", "secret-1") }.shutdown() }
        rule.await("Sign In")
        button("Sign In").performClick()
        rule.await("Welcome Back")
        button("Sign In").assertIsNotEnabled()
        type("Phone Number", phone)
        type("Password", "secret-2")
        button("Sign In").performClick()
        rule.await("wrong phone number or password")
        rule.onNodeWithText("Welcome Back").assertIsDisplayed()
        // performTextInput appends, so the wrong password is cleared before the right one is
        // typed.
        rule.onNode(hasSetTextAction() and hasText("Password")).performTextClearance()
        type("Password", "secret-1")
        button("Sign In").performClick()
        rule.await("Where to?")
        rule.onNodeWithContentDescription("Log Out").performClick()
        rule.await("Sign In")
        assertNull(signedOutStore())
    }

    @Test
    fun switchesTheWelcomeScreenToArabicRightToLeft() {
        rule.await("Sign In")
        // The button label and the awaited heading are given as escaped strings, and the await
        // waits for that heading to appear after the tap.
        button("\u0627\u0644\u0639\u0631\u0628\u064a\u0629").performClick()
        rule.await("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644")
        // The switch sits at the end of the top row: on the left once the layout runs right to left.
        val pill = rule.onNodeWithText("English").fetchSemanticsNode().boundsInRoot
        // The pill's right edge must lie left of the root's horizontal midpoint.
        assertTrue(pill.right < rule.onRoot().fetchSemanticsNode().boundsInRoot.width / 2)
    }
}
