package com.brirotix.rider

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.PaymentSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WalletJobsTest {
    // At Umayyad Square, Damascus.
    @get:Rule(order = 0)
    val rider = SignedInRider()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private fun openWallet() {
        rule.await("Where to?")
        rule.tap("Wallet")
        rule.await("0944 120 330")
    }

    // The radio buttons of the methods (the bottom bar's tabs are selectable too, with their text).
    private fun radios() = rule.onAllNodes(isSelectable() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))

    @Test
    fun listsTheConfiguredMethodsAndKeepsTheChosenDefault() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openWallet()
            // Cash, then the enabled methods of the map config; the disabled card is not offered.
            rule.onAllNodesWithText("Card").fetchSemanticsNodes().let { check(it.isEmpty()) }
            radios()[0].assertIsSelected()
            rule.onNode(hasText("Sham Cash") and hasClickAction()).performClick()
            radios()[1].assertIsSelected()
            // The save runs in the view model's scope: the activity stays until it is stored.
            rule.waitUntil(30_000) { runBlocking { PaymentSettings(rider.app).paymentMethod.first() } == "sham_cash" }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            openWallet()
            radios()[1].assertIsSelected()
            radios()[0].assertIsNotSelected()
            // Ride confirm starts from the default: the request sends it.
            rule.onAllNodes(hasText("Home") and hasClickAction()).onFirst().performClick()
            rule.openRideConfirm("Bab Touma")
            rule.await("Sham Cash")
            rule.confirmRide()
        }
        assertEquals("sham_cash", rider.lastRide()!!.payment_method)
    }
}
