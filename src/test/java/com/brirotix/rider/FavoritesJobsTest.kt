package com.brirotix.rider

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.FavoriteType
import app.favorites.FavoritesRepository
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.favoritesStore
import app.favorites.languageDataStore
import app.ride.RiderApiClient
import app.rider.data.RiderDataClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// The editor has no scroll: a taller phone shows all of it, up to Save.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp")
class FavoritesJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var riderId: String
    private val places = RiderDataClient()

    // A signed-in rider with no saved places on the device; the stand-in holds whatever a test puts there.
    // In the test named "...ServerRefuses" the app holds a token the server does not know.
    @get:Rule(order = 0)
    val signedIn = object : TestWatcher() {
        override fun starting(description: Description) = runBlocking {
            val refuse = description.methodName.endsWith("ServerRefuses")
            for (store in listOf(app.languageDataStore, app.favoritesStore)) store.edit { it.clear() }
            val phone = "+963 966 ${System.nanoTime() % 1_000_000}"
            val session = RiderApiClient().run { register("Hala", "Nasr", phone, "hala@example.com", "secret-1").also { shutdown() } }
            riderId = session.user_id
            places.authToken = session.token
            SessionStore(app).saveSession(riderId, if (refuse) "expired-token" else session.token)
        }

        override fun finished(description: Description) {
            runBlocking { SessionDataStore.getDataStore(app).edit { it.clear() } }
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun awaitServer(check: (List<com.brirotix.rider.shared.models.SavedPlace>) -> Boolean) =
        rule.waitUntil(20_000) { check(runBlocking { places.getSavedPlaces(riderId) }) }

    private fun openSavedPlaces() {
        await("Where to?")
        rule.onNode(hasText("Account") and hasClickAction()).performClick()
        await("SAVED PLACES")
        rule.onNode(hasText("SAVED PLACES") and hasClickAction()).performScrollTo().performClick()
        await("Saved Places")
    }

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    private fun addOnServer(name: String) = runBlocking { places.savePlace(riderId, name, "Al-Hamidiyah Souq", 33.51167, 36.30667, "HOME", "Damascus", "Syria") }

    private fun keepOnDevice(name: String) = runBlocking { FavoritesRepository(app).addFavorite(name, "Baghdad Street", 33.5206, 36.2921, FavoriteType.WORK, "Damascus", "Syria") }

    @Test
    fun listsServerAndDevicePlacesAndSendsTheDeviceOnes() {
        addOnServer("Grandma")
        keepOnDevice("Office")
        openSavedPlaces()
        await("Grandma")
        await("Office")
        awaitServer { list -> list.map { it.name }.sorted() == listOf("Grandma", "Office") }
    }

    @Test
    fun addsAPlaceFromItsLookedUpAddressOnServerAndDevice() {
        openSavedPlaces()
        rule.onNode(hasText("Add Place") and hasClickAction()).performClick()
        field("Street").performTextInput("Umayyad Mosque")
        field("City").performTextInput("Damascus")
        await("Location found")
        rule.onNode(hasText("Use this location") and hasClickAction()).performClick()
        rule.onNode(hasText("Work") and hasClickAction()).performClick()
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        await("Umayyad Mosque")
        awaitServer { list -> list.singleOrNull()?.let { it.name == "Umayyad Mosque" && it.icon_type == "WORK" && it.lat == 33.51167 } == true }
        assertEquals(listOf("Umayyad Mosque"), runBlocking { FavoritesRepository(app).favorites.first().map { it.name } })
    }

    @Test
    fun addKeepsThePlaceOnTheDeviceWhenTheServerRefuses() {
        openSavedPlaces()
        rule.onNode(hasText("Add Place") and hasClickAction()).performClick()
        field("Street").performTextInput("Umayyad Mosque")
        field("City").performTextInput("Damascus")
        await("Location found")
        rule.onNode(hasText("Use this location") and hasClickAction()).performClick()
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        await("Umayyad Mosque")
        rule.waitUntil(20_000) { runBlocking { FavoritesRepository(app).favorites.first() }.map { it.name } == listOf("Umayyad Mosque") }
        assertEquals(emptyList<Any>(), runBlocking { places.getSavedPlaces(riderId) })
    }

    @Test
    fun editsAPlaceOnDeviceThenServer() {
        val id = addOnServer("Grandma").id
        openSavedPlaces()
        await("Grandma")
        rule.onNode(hasContentDescription("Edit") and hasClickAction()).performClick()
        field("Street").performTextClearance()
        field("Street").performTextInput("Straight Street 12")
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        awaitServer { list -> list.single().let { it.id == id && it.address == "Straight Street 12" && it.name == "Grandma" } }
        assertEquals("Straight Street 12", runBlocking { FavoritesRepository(app).favorites.first().single().address })
    }

    @Test
    fun deletesAPlaceFromDeviceAndServer() {
        addOnServer("Grandma")
        openSavedPlaces()
        await("Grandma")
        rule.onNode(hasContentDescription("Delete") and hasClickAction()).performClick()
        await("No saved places yet")
        awaitServer { it.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { FavoritesRepository(app).favorites.first() })
    }
}
