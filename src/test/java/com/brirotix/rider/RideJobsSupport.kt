package com.brirotix.rider

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.languageDataStore
import app.favorites.paymentDataStore
import app.ride.RiderApiClient
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.robolectric.Shadows.shadowOf

/**
 * A rider registered on the stand-in and signed in before the app starts, standing at [lat],[lng]
 * with location permission granted. Afterwards a ride of theirs still open is cancelled, so the
 * stand-in's drivers are free for the next test.
 */
class SignedInRiderAt(private val lat: Double, private val lng: Double) : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var riderId: String
    val client by lazy { RiderApiClient() }

    override fun before() = runBlocking {
        for (store in listOf(SessionDataStore.getDataStore(app), app.languageDataStore, app.paymentDataStore)) store.edit { it.clear() }
        val session = client.register("Sami", "Khoury", "+963 966 ${System.nanoTime() % 1_000_000}", "sami@example.com", "secret-1")
        riderId = session.user_id
        SessionStore(app).saveSession(session.user_id, session.token)
        moveTo(lat, lng)
    }

    /** The device's position, as GPS and the network report it. */
    fun moveTo(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, true)
            manager.simulateLocation(Location(provider).apply {
                latitude = lat; longitude = lng; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    /** The rider's newest ride on the stand-in. */
    fun lastRide() = runBlocking { client.findActiveRide(riderId) ?: client.getRideHistory(5, riderId).ride_history.firstOrNull()?.let { client.getRide(it.ride_id!!) } }

    override fun after() {
        runBlocking {
            runCatching { client.findActiveRide(riderId)?.ride_id?.let { client.cancelRide(it) } }
            for (store in listOf(SessionDataStore.getDataStore(app), app.paymentDataStore)) store.edit { it.clear() }
        }
        client.shutdown()
    }
}

/** Prints the screen's semantics when a test fails. */
class DumpOnFailure(private val rule: AndroidComposeTestRule<*, *>) : TestWatcher() {
    override fun failed(e: Throwable, description: Description) {
        println("=== ${description.methodName}: " + runCatching { rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }.getOrElse { it.toString() })
    }
}

/** Waits for [condition], running what is posted to the main looper (Dispatchers.Main) meanwhile. */
fun ComposeTestRule.until(timeout: Long = 30_000, condition: () -> Boolean) =
    waitUntil(timeout) { shadowOf(Looper.getMainLooper()).idle(); condition() }

fun ComposeTestRule.await(text: String, timeout: Long = 30_000) =
    until(timeout) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.button(text: String): SemanticsNodeInteraction =
    onAllNodes(hasText(text, substring = true) and hasClickAction() and !hasSetTextAction()).onFirst()

/**
 * Home -> Where to? -> the pickup [from] typed and its search result chosen (or, with null, the
 * device's position) -> the destination [query] typed -> its search result [result] -> ride confirm.
 */
fun ComposeTestRule.openRideConfirm(query: String, result: String = query, from: String? = "Umayyad Square") {
    await("Where to?")
    button("Where to?").performClick()
    waitUntil(20_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
    fun pick(field: Int, text: String) {
        onAllNodes(hasSetTextAction())[field].performTextClearance()
        onAllNodes(hasSetTextAction())[field].performTextInput(text)
        waitUntil(20_000) { onAllNodes(hasText(text, substring = true) and hasClickAction() and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        button(text).performClick()
    }
    if (from != null) pick(0, from)
    onAllNodes(hasSetTextAction())[1].performTextInput(query)
    waitUntil(20_000) { onAllNodes(hasText(result, substring = true) and hasClickAction() and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    button(result).performClick()
    await("Pay with")
}

/** On ride confirm: Confirm (the chosen [type]), then the tracking screen. */
fun ComposeTestRule.confirmRide(type: String = "Standard") {
    button("Confirm $type").performScrollTo().performClick()
    await("Cancel Ride")
}

/** The MapLibre stand-in's map shown now (the last map view in the window). */
fun AndroidComposeTestRule<*, *>.shownMap(): MapLibreMap? {
    fun find(v: View): List<MapView> = if (v is MapView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList()
    val view = find(activity.window.decorView).lastOrNull { it.isAttachedToWindow } ?: return null
    return MapView::class.java.getDeclaredField("map").apply { isAccessible = true }.get(view) as MapLibreMap
}

/** The GeoJSON text the shown map's source [id] holds, or null. */
fun AndroidComposeTestRule<*, *>.mapSource(id: String): String? {
    val style = shownMap()?.let { MapLibreMap::class.java.getDeclaredField("style").apply { isAccessible = true }.get(it) as Style? } ?: return null
    val source = style.getSource(id) as? GeoJsonSource ?: return null
    return GeoJsonSource::class.java.getDeclaredField("geoJson").apply { isAccessible = true }.get(source) as String?
}
