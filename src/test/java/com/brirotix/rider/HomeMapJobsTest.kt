package com.brirotix.rider

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.driver.MapConfigRepository
import app.driver.isNightNow
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.languageDataStore
import app.ride.RiderApiClient
import com.brirotix.rider.shared.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.sources.GeoJsonSource
import org.robolectric.Shadows.shadowOf

/** A rider signed up before the app starts, standing at Umayyad Square; [withRide] gives them a past ride. */
class SignedInRider(private val withRide: Boolean = false) : ExternalResource() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val here = Location(33.51334, 36.27612)
    lateinit var userId: String
    lateinit var token: String

    public override fun before() = setUp()
    public override fun after() = tearDown()

    fun setUp() = runBlocking<Unit> {
        app.languageDataStore.edit { it.clear() }
        val phone = "+963 944 ${System.nanoTime() % 1_000_000}"
        val session = RiderApiClient().run {
            register("Yara", "Haddad", phone, "yara@example.com", "secret-1").also {
                if (withRide) {
                    val opera = Location(33.51232, 36.27345, "Damascus Opera House, Umayyad Square, Damascus", "Damascus Opera House")
                    cancelRide(requestRide(it.user_id, here, opera, "standard", currency = "SYP", paymentMethod = "cash").ride_id!!)
                }
                shutdown()
            }
        }
        userId = session.user_id
        token = session.token
        // The name the app cached when the rider last signed in on this device.
        SessionStore(app).run { saveSession(session.user_id, session.token); saveDisplayName("Yara") }
    }

    fun tearDown() {
        runBlocking { SessionDataStore.getDataStore(app).edit { it.clear() } }
    }

    /** The device reports the rider's position (GPS on). */
    fun standHere(lat: Double = here.lat, lng: Double = here.lng) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
        })
    }
}

/** The map the screen shows, read back from the MapLibre stand-in. */
fun findMap(root: View): MapLibreMap? {
    fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var map: MapLibreMap? = null
    find(root)?.getMapAsync { map = it }
    shadowOf(android.os.Looper.getMainLooper()).idle()
    return map
}

@RunWith(AndroidJUnit4::class)
class HomeMapJobsTest {
    private val rider = SignedInRider(withRide = true)

    @get:Rule(order = 0)
    val session = rider

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun answerPermission(permission: String, granted: Boolean) {
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        if (granted) shadowOf(rider.app).grantPermissions(permission)
        rule.runOnUiThread {
            rule.activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission),
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        }
    }

    @Test
    fun j14_nearbyDriversShowAsCountAndCars() {
        await("Where to?")
        rider.standHere()
        rule.waitUntil(10_000) { shadowOf(rule.activity).lastRequestedPermission != null }
        answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, granted = true)
        val drivers = runBlocking { RiderApiClient().run { fetchNearby(rider.here.lat, rider.here.lng).also { shutdown() } } }
        assertTrue(drivers.isNotEmpty())
        await("${drivers.size} nearby")
        rule.waitUntil(20_000) {
            val style = findMap(rule.activity.window.decorView)?.style
            (style?.getSource("cars-src") as? GeoJsonSource)?.querySourceFeatures(null)?.size == drivers.size
        }
    }

    @Test
    fun j15_homeGreetsTheRiderListsTheirRecentRideAndOpensWhereTo() {
        await("Yara")
        await("Damascus Opera House")
        rule.onNode(hasText("Where to?") and hasClickAction()).performClick()
        await("Set on map")
    }
}
