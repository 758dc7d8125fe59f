package com.brirotix.rider

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.favorites.SessionDataStore
import app.favorites.SessionStore
import app.favorites.languageDataStore
import app.offline.OfflineMapManager
import app.offline.RegionDownloadTask
import app.ride.RiderApiClient
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Shadows.shadowOf

/** J46-J48: offline map regions from the account's Offline Maps screen, against the stand-in's CDN and tiles hosts. */
@RunWith(AndroidJUnit4::class)
class OfflineMapsJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val syria = OfflineMapManager.regions.first { it.id == "syria" }
    private val tiles = System.getProperty("rider.tiles.url")
    private val cdn = System.getProperty("rider.cdn.url")
    private val dir = File(app.filesDir, "offline-maps")

    /** The test starts with the Syria region already downloaded (through the app's own download task). */
    annotation class RegionDownloaded

    // A signed-in rider with location allowed.
    @get:Rule(order = 0)
    val rider = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                runBlocking {
                    app.languageDataStore.edit { it.clear() }
                    val phone = "+963 933 ${System.nanoTime() % 1_000_000}"
                    val session = RiderApiClient().run { register("Hala", "Nasser", phone, "hala@example.com", "secret-1").also { shutdown() } }
                    SessionStore(app).saveSession(session.user_id, session.token)
                    if (description.getAnnotation(RegionDownloaded::class.java) != null) assertTrue(RegionDownloadTask(null, app, syria).download())
                }
                shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                // Robolectric gives each test a new Application, but lifecycle's factory keeps the first one it saw
                // (a static): dropped, this test's view models read this test's permissions and location service.
                ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
                try {
                    base.evaluate()
                } finally {
                    runBlocking { SessionDataStore.getDataStore(app).edit { it.clear() } }
                }
            }
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(text: String, ms: Long = 20_000) =
        rule.waitUntil(ms) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun openOfflineMaps() {
        await("Where to?")
        rule.onNode(hasText("Account") and hasClickAction()).performClick()
        await("Offline Maps")
        rule.onNode(hasText("Offline Maps") and hasClickAction()).performScrollTo().performClick()
        await("Choose area to download:")
    }

    @Test
    fun j46_downloadsARegionWithStylesGlyphsSpritesTilesAndSignals() {
        openOfflineMaps()
        rule.onNode(hasText("Download Syria") and hasClickAction()).performScrollTo().performClick()
        await("Download complete!", 120_000)
        await("Remove Offline Maps")
        assertArrayEquals(URL("$tiles/mbtiles/syria.mbtiles").readBytes(), File(dir, "syria.mbtiles").readBytes())
        assertTrue(File(dir, "syria-signals.geojson").readText().contains("traffic_signals"))
        assertFalse(File(dir, "syria.mbtiles.part").exists())
        assertTrue(File(dir, "glyphs/.v2-done").exists() && File(dir, "sprite/rider@2x.png").exists())
        // The stored styles point at the local tiles, signals, glyphs and sprite.
        for (name in listOf("syria", "syria-night", "syria-nav")) {
            val style = JSONObject(File(dir, "styles/$name.json").readText())
            val sources = style.getJSONObject("sources")
            assertEquals("mbtiles://${File(dir, "syria.mbtiles").absolutePath}", sources.getJSONObject("base").getString("url"))
            assertEquals("file://${File(dir, "syria-signals.geojson").absolutePath}", sources.getJSONObject("signals").getString("data"))
            assertEquals("file://${File(dir, "glyphs").absolutePath}/{fontstack}/{range}.pbf", style.getString("glyphs"))
            assertEquals("file://${File(dir, "sprite/rider").absolutePath}", style.getString("sprite"))
        }
    }

    @Test
    fun j46_aFailedDownloadShowsWhichStepFailed() {
        System.setProperty("rider.tiles.url", "http://127.0.0.1:9")
        try {
            openOfflineMaps()
            rule.onNode(hasText("Download Syria") and hasClickAction()).performScrollTo().performClick()
            await("Download failed: Map download failed", 60_000)
            await("Download Syria")
            assertFalse(File(dir, "syria.mbtiles").exists())
        } finally {
            System.setProperty("rider.tiles.url", tiles)
        }
    }

    @Test
    fun j46_aCutOffDownloadResumesFromItsPartFile() {
        val full = URL("$tiles/mbtiles/syria.mbtiles").readBytes()
        val dest = File(dir, "syria.mbtiles").also { it.parentFile!!.mkdirs() }
        File("${dest.path}.part").writeBytes(full.copyOf(full.size / 2))
        val progress = mutableListOf<Float>()
        assertTrue(OfflineMapManager.downloadFile("$tiles/mbtiles/syria.mbtiles", dest) { progress += it })
        assertArrayEquals(full, dest.readBytes())
        // Only the second half came over the wire: counting starts past the half already on disk.
        assertTrue(progress.first() > 0.5f)
    }

    @Test
    @RegionDownloaded
    fun j47_removingARegionDeletesItsFilesAndItsRowSaysSo() {
        openOfflineMaps()
        await("Map tiles ready")
        rule.onNode(hasText("Remove Offline Maps") and hasClickAction()).performScrollTo().performClick()
        await("Offline tiles removed")
        await("No offline tiles downloaded")
        await("Download Syria")
        for (name in listOf("syria.mbtiles", "syria-signals.geojson", "styles/syria.json", "styles/syria-night.json", "styles/syria-nav.json")) {
            assertFalse(name, File(dir, name).exists())
        }
        assertEquals(null, OfflineMapManager.findStyleUri(app, "$cdn/styles/syria.json"))
    }

    @Test
    @RegionDownloaded
    fun j48_theHomeMapUsesTheDownloadedRegionsLocalStyle() {
        await("Where to?")
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 33.51334; longitude = 36.27612; time = System.currentTimeMillis(); accuracy = 5f
        })
        var map: MapLibreMap? = null
        rule.waitUntil(20_000) { map = shownMap(); map?.style?.uri?.startsWith("file://") == true }
        val style = map!!.style!!
        // One of Syria's styles (day, night or nav), as stored by the download, with the layers its JSON lists.
        val name = style.uri.substringAfterLast('/')
        assertTrue(name, name in listOf("syria.json", "syria-night.json", "syria-nav.json"))
        assertEquals(OfflineMapManager.findStyleUri(app, "$cdn/styles/$name"), style.uri)
        assertTrue(style.getLayer("signals") != null)
    }

    /** The map the screen shows, read back from the MapLibre stand-in. */
    private fun shownMap(): MapLibreMap? {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var map: MapLibreMap? = null
        find(rule.activity.window.decorView)?.getMapAsync { map = it }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return map
    }
}
