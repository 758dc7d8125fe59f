/*
 * Drives the "Where to?" destination screen of MainActivity from end to end under Robolectric. It
 * covers server search, voice input, the pickup field's current-location default, swap and clear,
 * recent and saved places, and the map picker with its save-as-place path. Each test first reaches
 * the screen through openDestination, then finds the two text fields by their position and waits
 * on visible text, because results arrive asynchronously. The rider rule at order 0 prepares the
 * account before the order 1 activity rule launches the app. awaitConfirm is the shared end state:
 * the ride confirm screen showing the chosen address.
 */
package com.brirotix.rider

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.FavoritesRepository
import app.favorites.SessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast

/**
 * The fixed screen size gives every test the same layout, so the positional field lookups and the
 * on-screen order that top compares stay stable.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DestinationJobsTest {
    // The rider has been to the Opera House, keeps their gym as a saved place, and lets the app
    // know where they are. In a test named "...ServerRefuses" the app holds a token the server does not know.
    @get:Rule(order = 0)
    val rider = SignedInRider(located = true, pastRide = true) { test ->
        rest().savePlace(id, "Gym", "Mezzeh Autostrad, Damascus", 33.5011, 36.2505, "place", "other", "")
        // The test name decides this branch, so a test that relies on the refused token must keep
        // the ServerRefuses ending. The session is written before the app starts because this rule
        // is outer to the activity rule.
        if (test.endsWith("ServerRefuses")) SessionStore(app).saveSession(id, "expired-token")
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for the home entry, clicks the clickable node carrying that text, then waits for the
     * map-picker entry as proof that the destination screen is up.
     */
    private fun openDestination() {
        rule.await("Where to?")
        rule.onNode(hasText("Where to?") and hasClickAction()).performClick()
        rule.await("Set on map")
    }

    /**
     * Fields are found by their order among text-editable nodes: index 0 is the pickup and index 1
     * the destination. Both getters query again on each use, so they follow recompositions, and a
     * screen with fewer than two fields fails on the destination lookup.
     */
    private val pickupField: SemanticsNodeInteraction get() = rule.onAllNodes(hasSetTextAction())[0]
    private val destinationField: SemanticsNodeInteraction get() = rule.onAllNodes(hasSetTextAction())[1]

    /** The ride confirm screen is up (the search and the map picker are gone) and shows [address]. */
    private fun awaitConfirm(address: String) = rule.waitUntil(20_000) {
        // Both conditions must hold at once for up to 20 seconds: the search and picker labels are
        // gone, and the address is present.
        listOf("Set on map", "Confirm Destination").all { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isEmpty() } &&
            rule.onAllNodes(hasText(address)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Returns the top edge, in root coordinates, of the first node with that text; a smaller value
     * means higher on screen.
     */
    private fun top(text: String) = rule.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot.top

    @Test
    fun j16_searchAsksTheServerFromThreeCharactersAndChoosingGoesToConfirm() {
        openDestination()
        // Only two characters are typed first. The sleep and idle wait give any delayed search
        // time to show, so a zero count means no result appears below three characters.
        destinationField.performTextInput("Um")
        Thread.sleep(800)
        rule.waitForIdle()
        rule.onAllNodes(hasText("Umayyad Mosque")).assertCountEquals(0)
        // Appending makes the query "Umayyad", seven characters, which must now bring results.
        destinationField.performTextInput("ayyad")
        rule.await("Umayyad Mosque")
        // Named results nearest the rider first: the Opera House (300 m) before the Mosque (2.8 km).
        assertTrue(top("Damascus Opera House") < top("Umayyad Mosque"))
        rule.onNode(hasText("Umayyad Mosque") and hasClickAction()).performClick()
        awaitConfirm("Umayyad Mosque, Al-Hamidiyah Souq, Damascus")
    }

    @Test
    fun j17_voiceAsksForTheMicrophoneAndWritesTheWordsIntoTheField() {
        // Registering a service with the recognition-service intent filter lets the app find a
        // speech recognizer on the Robolectric package manager.
        val recognizer = ComponentName("com.example.speech", "com.example.speech.RecognizerService")
        shadowOf(rider.app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(rider.app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        openDestination()
        rule.onNode(hasText("EN") and hasClickAction()).performClick()
        // Refused: a notice; granted: the recognizer listens in English.
        val request = shadowOf(rule.activity).lastRequestedPermission
        // The first tap must request exactly one permission, RECORD_AUDIO.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // The denial goes straight to the activity's result callback with the request's own code,
        // and the idle wait lets the toast appear.
        rule.runOnUiThread { rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)) }
        rule.waitForIdle()
        assertTrue(ShadowToast.showedToast("Microphone permission is needed for voice search"))
        // Once the permission is granted, the second tap reaches the recognizer without a new
        // request, and the latest recognizer's intent carries the language.
        shadowOf(rider.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.onNode(hasText("EN") and hasClickAction()).performClick()
        val speech = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        assertEquals("en-US", shadowOf(speech).lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        rule.runOnUiThread {
            // The result bundle delivers one phrase, which must end up in the destination field.
            // The check is polled because the write may land after this call returns.
            shadowOf(speech).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Bab Touma")) })
        }
        rule.waitUntil(10_000) { runCatching { destinationField.assert(hasText("Bab Touma")) }.isSuccess }
    }

    @Test
    fun j18_currentLocationIsThePickupUntilClearedAndFromItsRow() {
        openDestination()
        // The pickup field is polled until it reads "Current Location" once the located rider's
        // position reaches the screen.
        rule.waitUntil(10_000) { runCatching { pickupField.assert(hasText("Current Location")) }.isSuccess }
        pickupField.performClick()
        rule.onNodeWithContentDescription("Clear").performClick()
        // Cleared: a new fix does not bring it back.
        rider.standHere(33.5134, 36.2762)
        // The sleep plus idle wait gives the new position from standHere time to reach the screen
        // before the empty field is checked.
        Thread.sleep(500)
        rule.waitForIdle()
        pickupField.assert(hasText(""))
        // The row restores the current-location pickup, which is polled for again.
        rule.onNode(hasText("Use current location") and hasClickAction()).performClick()
        rule.waitUntil(10_000) { runCatching { pickupField.assert(hasText("Current Location")) }.isSuccess }
    }

    @Test
    fun j19_swapAndClearThePickupAndDestination() {
        openDestination()
        pickupField.performClick()
        rule.onNodeWithContentDescription("Clear").performClick()
        pickupField.performTextInput("Bab Touma")
        rule.await("Bab Touma Street")
        // The pickup field itself now holds "Bab Touma", so text-editable nodes are excluded to
        // pick the suggestion row instead.
        rule.onNode(hasText("Bab Touma") and hasClickAction() and !hasSetTextAction()).performClick()
        destinationField.performTextInput("Sham City")
        rule.onNodeWithContentDescription("Swap pickup and destination").performClick()
        // After the swap, each field holds the other's former text.
        pickupField.assert(hasText("Sham City"))
        destinationField.assert(hasText("Bab Touma"))
        // The swap made the pickup field the active one: its clear button empties it alone.
        rule.onNodeWithContentDescription("Clear").performClick()
        pickupField.assert(hasText(""))
        destinationField.assert(hasText("Bab Touma"))
    }

    @Test
    fun j20_recentDestinationsAndSavedPlacesFillTheDestination() {
        openDestination()
        // With an empty query, a past destination and the saved Gym are both listed.
        rule.await("Damascus Opera House")
        rule.await("Gym")
        destinationField.performTextInput("Qq")
        rule.waitForIdle()
        // "Qq" matches neither place, so Gym disappears; clearing and typing "Gy" brings it back
        // after only two characters.
        rule.onAllNodes(hasText("Gym")).assertCountEquals(0)
        destinationField.performTextClearance()
        destinationField.performTextInput("Gy")
        rule.await("Gym")
        rule.onNode(hasText("Gym") and hasClickAction()).performClick()
        // A saved place shows its stored address on confirm, and Back returns to the destination
        // list.
        awaitConfirm("Mezzeh Autostrad, Damascus")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.await("Damascus Opera House")
        rule.onNode(hasText("Damascus Opera House") and hasClickAction()).performClick()
        awaitConfirm("Damascus Opera House, Umayyad Square, Damascus")
    }

    private fun pickerMap(): MapLibreMap {
        var map: MapLibreMap? = null
        // Polls for up to 20 seconds and stops only once map holds a non-null map, which the
        // return below relies on.
        rule.until(20_000) { map = rule.shownMap(); map != null }
        return map!!
    }

    private fun moveMap(map: MapLibreMap, lat: Double, lng: Double) {
        // Camera moves run on the UI thread at a fixed zoom of 16, and the idle wait lets the
        // picker react to the new centre.
        rule.runOnUiThread { map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16.0)) }
        rule.waitForIdle()
    }

    @Test
    fun j21_aPinOnTheMapIsLookedUpAndConfirmedAsTheDestination() {
        openDestination()
        rule.onNode(hasText("Set on map") and hasClickAction()).performClick()
        // The picker opens at the located rider's spot, which is looked up as this address.
        rule.await("Umayyad Square, Damascus")
        val map = pickerMap()
        moveMap(map, 33.5139, 36.3164)
        rule.await("Bab Touma, Bab Touma Street, Damascus")
        // A spot with no address is named by its coordinates; a move under 1e-4 degrees is none.
        moveMap(map, 33.0, 38.5)
        rule.await("33.0000, 38.5000")
        moveMap(map, 33.00008, 38.50008)
        Thread.sleep(500)
        rule.waitForIdle()
        rule.await("33.0000, 38.5000")
        rule.onAllNodes(hasText("33.0001, 38.5001")).assertCountEquals(0)
        // Returning to the first point brings its address back before confirming.
        moveMap(map, 33.5139, 36.3164)
        rule.await("Bab Touma, Bab Touma Street, Damascus")
        rule.onNode(hasText("Confirm Destination") and hasClickAction()).performClick()
        awaitConfirm("Bab Touma, Bab Touma Street, Damascus")
    }

    /** Where to? -> Set on map at the rider's spot, named Work -> Save & Confirm -> ride confirm. */
    private fun saveWorkOnTheMap() {
        openDestination()
        rule.onNode(hasText("Set on map") and hasClickAction()).performClick()
        rule.await("Umayyad Square, Damascus")
        // The Name field is matched by its visible label among text-editable nodes.
        rule.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Work")
        rule.onNode(hasText("Save & Confirm") and hasClickAction()).performClick()
        // The confirm label begins with the typed name, followed by the looked-up address.
        awaitConfirm("Work - Umayyad Square, Damascus, Damascus")
    }

    @Test
    fun j22_saveAndConfirmKeepsThePinnedSpotAsAPlace() {
        saveWorkOnTheMap()
        // Polls the server up to 50 times, 200 ms apart (about 10 seconds), until a place named
        // Work exists, then returns whatever was fetched last.
        val places = runBlocking {
            var found = rider.rest().getSavedPlaces(rider.id)
            repeat(50) { if (found.none { it.name == "Work" }) { Thread.sleep(200); found = rider.rest().getSavedPlaces(rider.id) } }
            found
        }
        // single fails if Work is missing or stored twice, and the latitude must match within 1e-6
        // degrees.
        val work = places.single { it.name == "Work" }
        assertEquals(33.51334, work.lat, 1e-6)
    }

    @Test
    fun j22_saveAndConfirmKeepsThePlaceWithItsCityOnTheDeviceWhenTheServerRefuses() {
        saveWorkOnTheMap()
        // Reads the current device favorites on each call and returns the Work entry, or null.
        val work = { runBlocking { FavoritesRepository(rider.app).favorites.first() }.firstOrNull { it.name == "Work" } }
        // With the token refused, the place must still reach the device list, and it must carry
        // the city it was saved with.
        rule.waitUntil(20_000) { work() != null }
        assertEquals("Damascus", work()!!.city)
    }
}
