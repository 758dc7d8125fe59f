/*
 * Covers the saved-places editor reached from the Account tab, checking that places end up both in
 * the device's FavoritesRepository and on the server reached through the rider's rest client.
 * Helpers seed one side directly (addOnServer, keepOnDevice); the test then drives the UI and
 * polls the other side, either with awaitServer or with repeated reads of the favorites flow. The
 * rider rule at order 0 sets up the account, and for the ServerRefuses test stores an unknown
 * token, before the order 1 activity rule starts the app.
 */
package com.brirotix.rider

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.FavoriteType
import app.favorites.FavoritesRepository
import app.favorites.SessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The editor has no scroll: a taller phone shows all of it, up to Save.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp")
class FavoritesJobsTest {
    /**
     * The application context is read at construction, so it is ready for the rider rule's setup
     * lambda.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is lazy because rider is declared later and is not yet initialised while the class is
     * constructed; the first use happens inside a test.
     */
    private val places by lazy { rider.rest() }

    // A signed-in rider with no saved places on the device; the stand-in holds whatever a test puts there.
    // In the test named "...ServerRefuses" the app holds a token the server does not know.
    @get:Rule(order = 0)
    val rider = SignedInRider { test -> if (test.endsWith("ServerRefuses")) SessionStore(app).saveSession(id, "expired-token") }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Fetches the rider's server places on every poll and passes them to check, for up to 20
     * seconds.
     */
    private fun awaitServer(check: (List<com.brirotix.rider.shared.models.SavedPlace>) -> Boolean) =
        rule.waitUntil(20_000) { check(runBlocking { places.getSavedPlaces(rider.id) }) }

    /**
     * Goes from home to the Account tab, waits for the rider's phone number as proof that the
     * screen is up, then opens the saved-places entry.
     */
    private fun openSavedPlaces() {
        rule.await("Where to?")
        rule.tap("Account")
        rule.await(rider.phone)
        rule.tap("SAVED PLACES")
        rule.await("Saved Places")
    }

    /** Adds the Umayyad Mosque from its looked-up address, as a place of [type] (the editor's own choice with null). */
    private fun addUmayyadMosque(type: String? = null) {
        // The address is looked up from the street and city text, and the test waits for "Location
        // found" before accepting it.
        openSavedPlaces()
        rule.onNode(hasText("Add Place") and hasClickAction()).performClick()
        field("Street").performTextInput("Umayyad Mosque")
        field("City").performTextInput("Damascus")
        rule.await("Location found")
        rule.onNode(hasText("Use this location") and hasClickAction()).performClick()
        // With no type given, the editor keeps whichever type it preselects.
        if (type != null) rule.onNode(hasText(type) and hasClickAction()).performClick()
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        rule.await("Umayyad Mosque")
    }

    /**
     * Matches a text field by its label text.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * Stores the place directly on the server with the HOME icon type and returns it; the edit
     * test uses its id.
     */
    private fun addOnServer(name: String) = runBlocking { places.savePlace(rider.id, name, "Al-Hamidiyah Souq", 33.51167, 36.30667, "HOME", "Damascus", "Syria") }

    /**
     * Stores the place directly in the device repository as a WORK favorite, bypassing the server.
     */
    private fun keepOnDevice(name: String) = runBlocking { FavoritesRepository(app).addFavorite(name, "Baghdad Street", 33.5206, 36.2921, FavoriteType.WORK, "Damascus", "Syria") }

    @Test
    fun listsServerAndDevicePlacesAndSendsTheDeviceOnes() {
        addOnServer("Grandma")
        keepOnDevice("Office")
        openSavedPlaces()
        rule.await("Grandma")
        rule.await("Office")
        // Both names must reach the server (compared after sorting), which shows the device-only
        // Office was uploaded.
        awaitServer { list -> list.map { it.name }.sorted() == listOf("Grandma", "Office") }
    }

    @Test
    fun addsAPlaceFromItsLookedUpAddressOnServerAndDevice() {
        addUmayyadMosque("Work")
        // There must be exactly one place, named after the street text, with the chosen "Work"
        // stored as icon type "WORK" and the looked-up latitude compared exactly.
        awaitServer { list -> list.singleOrNull()?.let { it.name == "Umayyad Mosque" && it.icon_type == "WORK" && it.lat == 33.51167 } == true }
        assertEquals(listOf("Umayyad Mosque"), runBlocking { FavoritesRepository(app).favorites.first().map { it.name } })
    }

    @Test
    fun addKeepsThePlaceOnTheDeviceWhenTheServerRefuses() {
        addUmayyadMosque()
        rule.waitUntil(20_000) { runBlocking { FavoritesRepository(app).favorites.first() }.map { it.name } == listOf("Umayyad Mosque") }
        // The refused request leaves the server list empty while the device keeps the place.
        assertEquals(emptyList<Any>(), runBlocking { places.getSavedPlaces(rider.id) })
    }

    // The map picker opens where the rider stands, and the point it gives keeps the typed city and country.
    @Test
    fun pickingTheSpotOnTheMapKeepsTheTypedCityAndCountry() {
        // Location permission is granted and a position is set before the app opens the picker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rider.standHere()
        openSavedPlaces()
        rule.onNode(hasText("Add Place") and hasClickAction()).performClick()
        field("Street").performTextInput("Umayyad Square")
        field("City").performTextInput("Damascus")
        field("Country").performTextInput("Syria")
        rule.onNode(hasText("Pick location on map") and hasClickAction()).performClick()
        // The camera target's latitude must equal the rider's exactly, which shows the picker
        // opened at the rider's position.
        rule.until { rule.shownMap()?.cameraPosition?.target?.latitude == rider.here.lat }
        rule.onNode(hasText("Confirm location") and hasClickAction()).performClick()
        field("City").assert(hasText("Damascus"))
        field("Country").assert(hasText("Syria"))
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        rule.waitUntil(20_000) { runBlocking { FavoritesRepository(app).favorites.first() }.isNotEmpty() }
        // The saved favorite keeps the picked latitude with zero tolerance.
        assertEquals(rider.here.lat, runBlocking { FavoritesRepository(app).favorites.first() }.single().lat, 0.0)
    }

    @Test
    fun editsAPlaceOnDeviceThenServer() {
        val id = addOnServer("Grandma").id
        openSavedPlaces()
        rule.await("Grandma")
        rule.onNode(hasContentDescription("Edit") and hasClickAction()).performClick()
        field("Street").performTextClearance()
        field("Street").performTextInput("Straight Street 12")
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        // The edit keeps the same server id and name and changes only the street.
        awaitServer { list -> list.single().let { it.id == id && it.address == "Straight Street 12" && it.name == "Grandma" } }
        assertEquals("Straight Street 12", runBlocking { FavoritesRepository(app).favorites.first().single().address })
    }

    @Test
    fun deletesAPlaceFromDeviceAndServer() {
        addOnServer("Grandma")
        openSavedPlaces()
        rule.await("Grandma")
        rule.onNode(hasContentDescription("Delete") and hasClickAction()).performClick()
        // The empty-list message appears on the device first; the server side is then polled until
        // it is empty.
        rule.await("No saved places yet")
        awaitServer { it.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { FavoritesRepository(app).favorites.first() })
    }
}
