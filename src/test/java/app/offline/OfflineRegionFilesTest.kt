package app.offline

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A region counts as downloaded only with its tiles on disk; deleting it removes its files and state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineRegionFilesTest {
    @Suppress("UNCHECKED_CAST")
    private fun run(task: Any) = runBlocking { (task as suspend CoroutineScope.() -> Any?)(this) }

    @Test
    fun regionStateFollowsItsFilesAndDeleteClearsThem() {
        val context = RuntimeEnvironment.getApplication()
        val syria = OfflineMapManager.regions.first { it.id == "syria" }
        val dir = File(context.filesDir, "offline-maps")
        val style = File(dir, "styles/syria-night.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val remote = "https://cdn.mapserver.example/styles/syria-night.json"
        assertNull(OfflineMapManager.findStyleUri(context, remote))

        File(dir, "syria.mbtiles").writeText("tiles")
        OfflineMapManager.putDownloadState("us-ne", RegionState(DownloadState.DOWNLOADING, 0.5f))
        run(RegionStatesLoader(context, null))
        assertEquals(Uri.fromFile(style).toString(), OfflineMapManager.findStyleUri(context, remote))
        assertEquals(RegionState(DownloadState.DOWNLOADED, 1f), OfflineMapManager.downloadStates.value["syria"])
        assertEquals(RegionState(DownloadState.DOWNLOADING, 0.5f), OfflineMapManager.downloadStates.value["us-ne"])

        run(RegionDeleteTask(null, context, syria))
        assertFalse(File(dir, "syria.mbtiles").exists() || style.exists())
        assertNull(OfflineMapManager.findStyleUri(context, remote))
        assertEquals(DownloadState.NOT_DOWNLOADED, OfflineMapManager.downloadStates.value["syria"]!!.status)
    }
}
