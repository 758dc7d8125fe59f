package preload

import android.content.Context
import app.driver.MapConfigRepository
import app.offline.OfflineMapManager
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up warm-up, run on the IO dispatcher: loads the map configuration (regions, styles and
 * payment methods) and makes sure the offline maps' glyphs are on this device, so that the first
 * map and receipt screens find both ready.
 */
class PreloadTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MapConfigRepository.loadConfig()
        OfflineMapManager.ensureGlyphs(context)
    }
}
