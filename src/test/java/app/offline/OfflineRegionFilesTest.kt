/*
 * Works on the app's offline-maps folder under filesDir: it writes region files by hand, runs
 * RegionStatesLoader and RegionDeleteTask as suspend blocks, and reads back OfflineMapManager's
 * state map and style lookup. The glyph test serves a zip from a local HTTP server and points the
 * rider.cdn.url property at it, restoring the property afterwards. OfflineMapManager is an object,
 * so states set earlier in a test are still there for the later steps.
 */
package app.offline

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A region counts as downloaded only with its tiles on disk; deleting it removes its files and
 * state. Glyph archives are unpacked inside the glyph folder only.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineRegionFilesTest {
    /**
     * The tasks are handed over untyped and invoked as suspend lambdas with a CoroutineScope
     * receiver inside runBlocking.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(task: Any) = runBlocking { (task as suspend CoroutineScope.() -> Any?)(this) }

    @Test
    fun regionStateFollowsItsFilesAndDeleteClearsThem() {
        val context = RuntimeEnvironment.getApplication()
        val syria = OfflineMapManager.regions.first { it.id == "syria" }
        val dir = File(context.filesDir, "offline-maps")
        // Only the night style exists at first, with no tiles, so the lookup just below must still
        // find nothing.
        val style = File(dir, "styles/syria-night.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val remote = "https://cdn.mapserver.example/styles/syria-night.json"
        assertNull(OfflineMapManager.findStyleUri(context, remote))

        File(dir, "syria.mbtiles").writeText("tiles")
        // A state set for another region before loading: the loader must leave it as it is.
        OfflineMapManager.putDownloadState("us-ne", RegionState(DownloadState.DOWNLOADING, 0.5f))
        run(RegionStatesLoader(context, null))
        // With the tiles present, the remote style URL now resolves to the local file's URI.
        assertEquals(Uri.fromFile(style).toString(), OfflineMapManager.findStyleUri(context, remote))
        assertEquals(RegionState(DownloadState.DOWNLOADED, 1f), OfflineMapManager.downloadStates.value["syria"])
        assertEquals(RegionState(DownloadState.DOWNLOADING, 0.5f), OfflineMapManager.downloadStates.value["us-ne"])

        run(RegionDeleteTask(null, context, syria))
        // Deleting removes both the tiles and the style file.
        assertFalse(File(dir, "syria.mbtiles").exists() || style.exists())
        assertNull(OfflineMapManager.findStyleUri(context, remote))
        assertEquals(DownloadState.NOT_DOWNLOADED, OfflineMapManager.downloadStates.value["syria"]!!.status)
    }

    @Test
    fun glyphEntriesThatLeaveTheGlyphFolderAreSkipped() {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out ->
                for (name in listOf("Noto Sans Regular/0-255.pbf", "../escaped.pbf")) {
                    out.putNextEntry(ZipEntry(name)); out.write(byteArrayOf(1, 2, 3)); out.closeEntry()
                }
            }
        }.toByteArray()
        // Port 0 lets the system choose a free port, read back below from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/mbtiles/glyphs.zip") { exchange ->
            exchange.sendResponseHeaders(200, zip.size.toLong()); exchange.responseBody.use { it.write(zip) }
        }
        server.start()
        // setProperty returns the previous value, kept so the finally block can restore it.
        val standIn = System.setProperty("rider.cdn.url", "http://127.0.0.1:${server.address.port}")
        try {
            val context = RuntimeEnvironment.getApplication()
            assertTrue(OfflineMapManager.ensureGlyphs(context))
            val glyphs = File(context.filesDir, "offline-maps/glyphs")
            // The glyph folder is present under both the plain name and the %20-encoded one.
            assertTrue(File(glyphs, "Noto Sans Regular/0-255.pbf").exists() && File(glyphs, "Noto%20Sans%20Regular/0-255.pbf").exists())
            assertFalse(File(glyphs.parentFile, "escaped.pbf").exists())
            // The marker file shows the unpacking was completed.
            assertTrue(File(glyphs, ".v2-done").exists())
        } finally {
            // Puts back the previous property, or removes it when there was none, and stops the
            // server.
            if (standIn == null) System.clearProperty("rider.cdn.url") else System.setProperty("rider.cdn.url", standIn)
            server.stop(0)
        }
    }
}
