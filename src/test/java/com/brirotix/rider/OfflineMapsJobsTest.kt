/*
 * Tests offline map regions: a full download from the account screen, a download whose map step
 * fails, resuming from a partial file, removing a region, and the home map switching to a stored
 * local style. Hosts come from system properties, and files are checked in the app's offline-maps
 * folder. The rider rule's block looks up the running test method. If that method carries
 * RegionDownloaded, the block downloads Syria through the app's own task before the activity
 * launches, and the removal and home-map tests rely on this.
 */
package com.brirotix.rider

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.offline.OfflineMapManager
import app.offline.RegionDownloadTask
import java.io.File
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap

/** J46-J48: offline map regions from the account's Offline Maps screen, against the stand-in's CDN and tiles hosts. */
@RunWith(AndroidJUnit4::class)
class OfflineMapsJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * first throws if the region list has no entry with this id.
     */
    private val syria = OfflineMapManager.regions.first { it.id == "syria" }
    private val tiles = System.getProperty("rider.tiles.url")
    private val cdn = System.getProperty("rider.cdn.url")
    private val dir = File(app.filesDir, "offline-maps")

    /** The test starts with the Syria region already downloaded (through the app's own download task). */
    annotation class RegionDownloaded

    // A signed-in rider with location allowed, standing in Damascus.
    @get:Rule(order = 0)
    val rider = SignedInRider("Hala", "Nasser", located = true) { test ->
        if (OfflineMapsJobsTest::class.java.getMethod(test).getAnnotation(RegionDownloaded::class.java) != null) assertTrue(RegionDownloadTask(null, app, syria).download())
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openOfflineMaps() {
        rule.await("Where to?")
        rule.onNode(hasText("Account") and hasClickAction()).performClick()
        // The rows move down when the profile's lines come in: a tap before that may miss its row.
        rule.await(rider.phone)
        rule.onNode(hasText("Offline Maps") and hasClickAction()).performScrollTo().performClick()
        rule.await("Choose area to download:")
    }

    @Test
    fun j46_downloadsARegionWithStylesGlyphsSpritesTilesAndSignals() {
        openOfflineMaps()
        rule.onNode(hasText("Download Syria") and hasClickAction()).performScrollTo().performClick()
        rule.await("Download complete!", 120_000)
        rule.await("Remove Offline Maps")
        // The local file must match the server's file byte for byte.
        assertArrayEquals(URL("$tiles/mbtiles/syria.mbtiles").readBytes(), File(dir, "syria.mbtiles").readBytes())
        assertTrue(File(dir, "syria-signals.geojson").readText().contains("traffic_signals"))
        // A finished download leaves no partial file behind.
        assertFalse(File(dir, "syria.mbtiles.part").exists())
        assertTrue(File(dir, "glyphs/.v2-done").exists() && File(dir, "sprite/rider@2x.png").exists())
        // The stored styles point at the local tiles, signals, glyphs and sprite.
        for (name in listOf("syria", "syria-night", "syria-nav")) {
            // Each of the three stored styles is parsed, and its sources, glyphs and sprite are
            // checked as absolute local paths.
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
        // Pointing the tiles host elsewhere makes the map step fail, and finally puts the real URL
        // back for the other tests.
        System.setProperty("rider.tiles.url", "http://127.0.0.1:9")
        try {
            openOfflineMaps()
            rule.onNode(hasText("Download Syria") and hasClickAction()).performScrollTo().performClick()
            rule.await("Download failed: Map download failed", 60_000)
            rule.await("Download Syria")
            // The failed download leaves no final tiles file.
            assertFalse(File(dir, "syria.mbtiles").exists())
        } finally {
            System.setProperty("rider.tiles.url", tiles)
        }
    }

    @Test
    fun j46_aCutOffDownloadResumesFromItsPartFile() {
        val full = URL("$tiles/mbtiles/syria.mbtiles").readBytes()
        val dest = File(dir, "syria.mbtiles").also { it.parentFile!!.mkdirs() }
        // Writes the first half of the real file as the partial file, as if a download had stopped
        // midway.
        File("${dest.path}.part").writeBytes(full.copyOf(full.size / 2))
        val progress = mutableListOf<Float>()
        // Calls the download directly and collects every progress value it reports.
        assertTrue(OfflineMapManager.downloadFile("$tiles/mbtiles/syria.mbtiles", dest) { progress += it })
        assertArrayEquals(full, dest.readBytes())
        // Only the second half came over the wire: counting starts past the half already on disk.
        assertTrue(progress.first() > 0.5f)
    }

    @Test
    @RegionDownloaded
    fun j47_removingARegionDeletesItsFilesAndItsRowSaysSo() {
        openOfflineMaps()
        // The row already reports ready tiles, because the rule downloaded the region.
        rule.await("Map tiles ready")
        rule.onNode(hasText("Remove Offline Maps") and hasClickAction()).performScrollTo().performClick()
        rule.await("Offline tiles removed")
        rule.await("No offline tiles downloaded")
        rule.await("Download Syria")
        for (name in listOf("syria.mbtiles", "syria-signals.geojson", "styles/syria.json", "styles/syria-night.json", "styles/syria-nav.json")) {
            // The file name is the assertion message, so a failure names the file that was left
            // behind.
            assertFalse(name, File(dir, name).exists())
        }
        // With the files gone, the CDN style URL no longer maps to a local style.
        assertEquals(null, OfflineMapManager.findStyleUri(app, "$cdn/styles/syria.json"))
    }

    @Test
    @RegionDownloaded
    fun j48_theHomeMapUsesTheDownloadedRegionsLocalStyle() {
        rule.await("Where to?")
        rider.standHere()
        var map: MapLibreMap? = null
        // Re-reads the shown map on each poll until its style is loaded from a local file.
        rule.until(20_000) { map = rule.shownMap(); map?.style?.uri?.startsWith("file://") == true }
        val style = map!!.style!!
        // One of Syria's styles (day, night or nav), as stored by the download, with the layers its JSON lists.
        val name = style.uri.substringAfterLast('/')
        assertTrue(name, name in listOf("syria.json", "syria-night.json", "syria-nav.json"))
        // The loaded style must be the same local URI that findStyleUri gives for that CDN style.
        assertEquals(OfflineMapManager.findStyleUri(app, "$cdn/styles/$name"), style.uri)
        assertTrue(style.getLayer("signals") != null)
    }
}
