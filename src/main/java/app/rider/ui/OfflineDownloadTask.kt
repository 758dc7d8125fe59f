/*
 * Finishes an offline region download. It runs RegionDownloadTask on the IO dispatcher, clears the
 * downloading flag, and sets statusText to a localized message for success or for failure.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.offline.RegionDownloadTask
import app.offline.RegionSpec
import app.offline.RegionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun offlineDownloadTask(context: Context, regionInfo: RegionSpec, downloading: MutableState<Boolean>, messages: MutableState<String>, downloadStatuses: MutableState<Map<String, RegionState>>, statusText: MutableState<String>) {
    // The result of withContext is cast to Boolean, so RegionDownloadTask must produce a Boolean.
    val succeeded = withContext(Dispatchers.IO, RegionDownloadTask(null, context, regionInfo)) as Boolean
    downloading.value = false
    val s: String
    if (succeeded) {
        s = localize(messages, "offline.downloadComplete")
    } else {
        val template = localize(messages, "offline.downloadFailed")
        // If no state or error is stored for regionInfo.id, an empty string fills the failure
        // template.
        val errorMessage = downloadStatuses.value[regionInfo.id]?.error ?: ""
        s = template.format(errorMessage)
    }
    statusText.value = s
}
