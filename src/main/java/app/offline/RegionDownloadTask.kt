package app.offline

import android.content.Context
import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The offline-tile host; the setting rider.tiles.url points it elsewhere. */
private val TILES: String get() = System.getProperty("rider.tiles.url", "https://tiles.mapdata.example")

// Downloads one region end to end (glyphs -> MBTiles -> signals -> style),
// updating the region's state in [OfflineMapManager] after each step.
// Run as a coroutine block (withContext), it returns download()'s result; the continuation
// slot that its callers pass is unused.
class RegionDownloadTask(continuation: Continuation<*>?, private val context: Context, private val region: RegionSpec) : suspend (CoroutineScope) -> Boolean {

  override suspend fun invoke(scope: CoroutineScope): Boolean = download()

  // Returns true only when every step completed; false (after the region has
  // been marked with the failing step's message) otherwise.
  suspend fun download(): Boolean {
    val id = region.id
    val manager = OfflineMapManager
    manager.putDownloadState(id, RegionState(DownloadState.DOWNLOADING))
    try {
      manager.offlineDir(context).mkdirs()
      if (!manager.ensureGlyphs(context)) {
        manager.markNotDownloaded(region, "Glyphs download failed")
        return false
      }
      manager.putDownloadState(id, RegionState(DownloadState.DOWNLOADING, 0.03f))

      val mbtiles = manager.mbtilesFile(context, region)
      // An existing MBTiles file is reused, so a retry skips this download.
      if (!mbtiles.exists()) {
        val ok =
          manager.downloadFile(
            "$TILES/mbtiles/$id.mbtiles",
            mbtiles,
          ) { p -> manager.putDownloadState(id, RegionState(DownloadState.DOWNLOADING, 0.03f + p * 0.87f)) }
        if (!ok) {
          manager.markNotDownloaded(region, "Map download failed — tap to retry")
          return false
        }
      }

      manager.putDownloadState(id, RegionState(DownloadState.DOWNLOADING, 0.9f))
      val signals = manager.signalsFile(context, region)
      if (!signals.exists()) {
        val ok =
          manager.downloadFile("$TILES/mbtiles/$id-signals.geojson", signals) { _ -> }
        if (!ok) {
          manager.markNotDownloaded(region, "Signals download failed — tap to retry")
          return false
        }
      }

      manager.putDownloadState(id, RegionState(DownloadState.DOWNLOADING, 0.92f))
      if (!manager.rewriteStyle(context, region)) {
        manager.markNotDownloaded(region, "Style download failed")
        return false
      }

      manager.putDownloadState(id, RegionState(DownloadState.DOWNLOADED, 1f))
      return true
    } catch (e: Exception) {
      if (e is kotlinx.coroutines.CancellationException) throw e
      Log.e("OfflineMapManager", "download $id crashed", e)
      manager.markNotDownloaded(region, "Download failed: ${e.message}")
      return false
    }
  }
}
