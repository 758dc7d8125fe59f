/*
 * Checks the home screen and its map: the location-permission sequence, the region map style for
 * day or night, the recentre button, the nearby-driver count with car markers, and the greeting
 * with recent rides. Permission prompts are answered through answerPermission, which must run
 * after the activity has issued a request, because it reads the last one Robolectric recorded. The
 * rider rule at order 0 requests and then cancels a ride to an address with no name, so that
 * address is in the history before the activity rule starts the app.
 */
package com.brirotix.rider

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.driver.MapConfigRepository
import app.driver.isNightNow
import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.sources.GeoJsonSource
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeMapJobsTest {
    // Their last ride went to a place that has an address and no name.
    @get:Rule(order = 0)
    val rider = SignedInRider(pastRide = true) { client.cancelRide(client.requestRide(id, here, Location(33.5109, 36.3098, "Straight Street, Bab Sharqi, Damascus"), "standard", currency = "SYP", paymentMethod = "cash").ride_id!!) }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Fails unless the last request was for exactly this one permission. A granted answer is also
     * recorded with Robolectric, so later permission checks agree with it.
     */
    private fun answerPermission(permission: String, granted: Boolean) {
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        if (granted) shadowOf(rider.app).grantPermissions(permission)
        // The answer comes back the way Android delivers it, which also ends the pending request.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        rule.runOnUiThread {
            // The dispatch method is not public, so it is reached by reflection, made accessible,
            // and invoked on the UI thread with the request's own code.
            Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
                .apply { isAccessible = true }.invoke(rule.activity, request.requestCode, answer)
        }
    }

    @Test
    fun j13_homeMapAsksForLocationShowsPositionInTheRegionStyleAndRecentres() {
        rule.await("Where to?")
        rider.standHere()
        // Fine location refused: coarse is asked for next, and granted.
        rule.waitUntil(10_000) { shadowOf(rule.activity).lastRequestedPermission != null }
        // Refusing fine location must lead the app to ask for coarse location; the idle wait lets
        // that second request be issued before it is read.
        answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, granted = false)
        rule.waitForIdle()
        answerPermission(Manifest.permission.ACCESS_COARSE_LOCATION, granted = true)
        // Centred means within 1e-4 degrees of the rider on both latitude and longitude.
        val centred = { m: MapLibreMap -> m.cameraPosition.target.let { Math.abs(it.latitude - rider.here.lat) < 1e-4 && Math.abs(it.longitude - rider.here.lng) < 1e-4 } }
        // The style is the Syria region's, for day or night by the sun at the rider's position.
        val styleHere = {
            MapConfigRepository.mapConfig.value.regions.firstOrNull { rider.here.lat in it.coverageMinLat..it.coverageMaxLat && rider.here.lng in it.coverageMinLng..it.coverageMaxLng }
                ?.let { if (isNightNow(rider.here.lat, rider.here.lng)) it.styleUrlNight else it.styleUrl }
        }
        var map: MapLibreMap? = null
        try {
            // Each poll re-reads the shown map, so the check passes only when the region style is
            // loaded and the camera sits on the rider at the same time.
            rule.until(20_000) { map = rule.shownMap(); map?.style?.uri == styleHere() && centred(map!!) }
        } catch (e: Throwable) {
            // On timeout, the failure message reports the map's state, the wanted style, the
            // coarse-permission result and the last request, and keeps the original error as its
            // cause.
            throw AssertionError("map ${map != null}, style ${map?.style?.uri} (want ${styleHere()}), camera ${map?.cameraPosition?.target?.let { "${it.latitude},${it.longitude}" }}, " +
                "coarse ${rider.app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)}, last ask ${shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList()}", e)
        }
        // Waits for a feature in the markers source whose color property has this exact value.
        rule.waitUntil(10_000) {
            (map!!.style!!.getSource("markers-src") as GeoJsonSource).querySourceFeatures(null)
                .any { it.getStringProperty("color") == "#6B2FB5" }
        }
        // Settled (a night style's load fits the camera once more), then moved away, the map comes back to the rider on request.
        rule.waitForIdle()
        // Moving to 33.60, 36.40 at zoom 15 takes the camera off the rider, which the next
        // assertion confirms before the button is tried.
        rule.runOnUiThread { map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(33.60, 36.40), 15.0)) }
        rule.waitForIdle()
        assertTrue(!centred(map!!))
        rule.onNodeWithContentDescription("You are here").performClick()
        rule.waitUntil(10_000) { centred(map!!) }
    }

    @Test
    fun j14_nearbyDriversShowAsCountAndCars() {
        rule.await("Where to?")
        rider.standHere()
        rule.waitUntil(10_000) { shadowOf(rule.activity).lastRequestedPermission != null }
        answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, granted = true)
        // The expected count comes from a direct server call at the rider's position, and the
        // client is shut down afterwards.
        val drivers = runBlocking { RiderApiClient().run { fetchNearby(rider.here.lat, rider.here.lng).also { shutdown() } } }
        assertTrue(drivers.isNotEmpty())
        // The label and the cars source must both match the size of that same list.
        rule.await("${drivers.size} nearby")
        rule.until(20_000) {
            val style = rule.shownMap()?.style
            (style?.getSource("cars-src") as? GeoJsonSource)?.querySourceFeatures(null)?.size == drivers.size
        }
    }

    @Test
    fun j15_homeGreetsTheRiderListsTheirRecentRideAndOpensWhereTo() {
        // The greeting shows the rider's name. The recent rides include the address-only
        // destination from the rider rule, listed by its address.
        rule.await("Lina")
        rule.await("Damascus Opera House")
        rule.await("Straight Street, Bab Sharqi, Damascus")
        rule.onNode(hasText("Where to?") and hasClickAction()).performClick()
        rule.await("Set on map")
    }
}
