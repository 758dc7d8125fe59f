package app.rider.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.RegionDeleteTask
import app.offline.RegionSpec
import app.offline.RegionState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The download started by the offline screen's Download button ([PickupAction] mode 1): runs
 * [offlineDownloadTask] for [region] in the launching scope.
 */
class RegionDownloadJob(
    private val context: Context,
    private val region: RegionSpec,
    private val downloading: MutableState<Boolean>,
    private val language: MutableState<String>,
    private val downloadStatuses: MutableState<Map<String, RegionState>>,
    private val statusText: MutableState<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offlineDownloadTask(context, region, downloading, language, downloadStatuses, statusText)
    }
}

/**
 * The removal started by the offline screen's Remove button ([DeleteRegionAction]): deletes the
 * region's tiles and styles on the IO dispatcher, then reports "offline.removedMsg" in [message].
 */
class RegionRemoveJob(
    private val context: Context,
    private val region: RegionSpec,
    private val language: MutableState<String>,
    private val message: MutableState<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, RegionDeleteTask(null, context, region) as suspend CoroutineScope.() -> Any?)
        message.value = localize(language, "offline.removedMsg")
    }
}

/**
 * One selectable region of the offline screen: a radio button, the region's label and its download
 * size. A tap selects it in [selectedRegionId].
 */
fun RegionRowContent(
    region: RegionSpec,
    selectedRegionId: MutableState<String>,
    language: MutableState<String>,
): @Composable () -> Unit = {
    val selected = selectedRegionId.value == region.id
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { selectedRegionId.value = region.id }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = { selectedRegionId.value = region.id })
        Column(modifier = Modifier.weight(1f)) {
            Text(text = region.label, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(text = region.sizeLabel, fontSize = 12.sp)
        }
    }
}
