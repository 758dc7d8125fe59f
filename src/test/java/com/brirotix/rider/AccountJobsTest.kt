/*
 * Instrumented tests of the account screens under a SignedInRider rule: each test launches
 * MainActivity itself through ActivityScenario, taps through the screens by visible text and waits
 * for text to appear. The language and dark-mode tests close the activity and launch it again, so
 * a choice is checked after a restart. Profile edits are checked against the server through a new
 * RiderApiClient.
 */
package com.brirotix.rider

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.languageDataStore
import app.ride.RiderApiClient
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AccountJobsTest {
    /**
     * Order 0 makes the signed-in rider the outer rule, set up before the compose rule.
     */
    @get:Rule(order = 0)
    val rider = SignedInRider()

    // The tests start the app themselves, so that one can close it and start it again.
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Each call starts a new activity; use closes it at the end of its block.
     */
    private fun start(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /** The colour the theme gives a text drawn without one of its own. */
    private fun colorOf(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the node's text layout, whose style holds the
        // colour; the unmerged tree finds the text node itself.
        rule.onNode(hasText(text), useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.color
    }

    private fun back() = rule.onNode(hasContentDescription("Back")).performClick()

    @Test
    fun hubOpensOfflineMapsAndNotificationsAndEndsWithHelpAndPrivacy() {
        start().use {
            rule.tap("Account")
            // The rows move down when the profile's lines come in (again after each Back): a tap before that may miss its row.
            rule.await(rider.phone)
            rule.tap("Offline Maps")
            // A region's size label shows the offline maps screen has loaded.
            rule.await("~135 MB")
            back()
            rule.await(rider.phone)
            rule.tap("Notifications")
            rule.await("No notifications yet")
            back()
            rule.await(rider.phone)
            // Scrolling to the last row brings the end of the list into view before Help Center is
            // tapped.
            rule.onNode(hasText("Privacy Policy")).performScrollTo()
            rule.tap("Help Center")
            // The message field's hint shows the help chat has opened.
            rule.await("Type a message")
        }
    }

    @Test
    fun languageChosenOnTheAccountScreenIsKeptAcrossARestartAndEveryScreenFollows() {
        start().use {
            rule.tap("Account")
            rule.await(rider.phone)
            // Taps the language option by its label and waits for the next label to show.
            rule.tap("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")
            rule.await("\u0627\u0644\u0644\u063a\u0629")
        }
        // After the activity closed, the stored "language" preference holds "ar".
        assertEquals("ar", runBlocking { rider.app.languageDataStore.data.first()[stringPreferencesKey("language")] })
        start().use {
            // The new launch shows its first screen already in the stored language, with no choice
            // made in it.
            rule.await("\u0625\u0644\u0649 \u0623\u064a\u0646\u061f")
            rule.tap("\u0627\u0644\u0645\u062d\u0641\u0638\u0629")
            rule.await("\u0646\u0642\u062f\u0627\u064b")
        }
    }

    @Test
    fun darkModeIsSavedAndAppliedAgainAfterARestart() {
        start().use {
            rule.tap("Account")
            rule.await(rider.phone)
            // Light mode draws dark text, luminance under half; after the toggle the text must
            // turn light.
            assertTrue(colorOf("Personal Info").luminance() < 0.5f)
            rule.onNode(isToggleable()).performScrollTo().assertIsOff().performClick()
            // The theme change recomposes asynchronously, so the test waits up to 10 seconds for
            // it.
            rule.waitUntil(10_000) { colorOf("Personal Info").luminance() > 0.5f }
        }
        start().use {
            rule.tap("Account")
            rule.await(rider.phone)
            // After the restart the switch is already on, read back from storage, and text stays
            // light.
            rule.onNode(isToggleable()).performScrollTo().assertIsOn()
            assertTrue(colorOf("Personal Info").luminance() > 0.5f)
        }
    }

    /**
     * A text field found by its label and its set-text action.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * A new client reads the profile and is shut down right after.
     */
    private fun profile() = runBlocking { RiderApiClient().run { getProfile(rider.id).also { shutdown() } } }

    @Test
    fun personalInfoShowsTheProfileAndSavesAnEditedName() {
        start().use {
            rule.tap("Account")
            rule.await(rider.phone)
            rule.await("lina@example.com")
            rule.tap("Personal Info")
            field("First Name").performTextClearance()
            field("First Name").performTextInput("Leen")
            rule.tap("Save")
            rule.await("Leen Saleh")
            // No text fields left means the form closed after saving.
            rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
            assertEquals("Leen", profile().first_name)
        }
    }

    @Test
    fun profileFormSavesWithSaveOffMeanwhileAndLeavesABlankLineUnchanged() {
        // A suffix from the clock gives each run a new phone number.
        val phone = "+963 955 ${System.nanoTime() % 1_000_000}"
        start().use {
            rule.tap("Account")
            rule.await(rider.phone)
            rule.tap("Phone Number")
            field("Phone Number").performTextClearance()
            field("Phone Number").performTextInput(phone)
            field("Email").performTextClearance()
            rule.onNode(hasText("Save") and hasClickAction()).performScrollTo().performClick()
            // While the save runs the button reads "Saving…" and is disabled.
            rule.onNode(hasText("Saving\u2026") and hasClickAction()).assertIsNotEnabled()
            rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
            // The phone number is shown without its spaces.
            rule.await(phone.replace(" ", ""))
            // The blanked email field left the stored email as it was.
            rule.await("lina@example.com")
        }
        // The server holds the phone without spaces and the unchanged email.
        assertEquals(phone.replace(" ", "") to "lina@example.com", profile().let { it.phone_number to it.email })
    }
}
