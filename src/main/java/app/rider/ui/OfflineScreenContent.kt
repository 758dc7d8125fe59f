/*
 * Draws the offline-maps screen as a scrolling column: a subtitle, a download status card, either
 * the region picker or a progress bar depending on regionsHidden, an optional status message, and
 * a download or delete button. The MutableState fields are read during composition, so writing to
 * them recomposes the screen. isDownloaded, progress and regionName stay fixed for the life of an
 * instance.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.OfflineMapManager
import app.offline.RegionSpec
import app.offline.RegionState
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

/** Composable invocation lambda. */
class OfflineScreenContent(
  val isDownloaded: Boolean,
  val scope: CoroutineScope,
  val context: Context,
  val regionSpec: RegionSpec,
  val language: MutableState<String>,
  val downloadStatuses: MutableState<Map<String, RegionState>>,
  val regionsHidden: MutableState<Boolean>,
  val selectedRegionId: MutableState<String>,
  val progress: Float,
  val regionName: String,
  val statusMessage: MutableState<String>,
) : @Composable (PaddingValues) -> Unit {

  @Composable
  override fun invoke(innerPadding: PaddingValues) {
    // innerPadding is applied before verticalScroll, so the scaffold insets stay fixed. The 24dp
    // padding comes after it and is part of the scrolled content.
    Column(
      modifier =
        Modifier
          .fillMaxSize()
          .background(AppTheme.background())
          .padding(innerPadding)
          .verticalScroll(rememberScrollState())
          .padding(24.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Text(
        text = localize(language, "offline.subtitle"),
        fontSize = 14.sp,
        color = AppTheme.textColor(),
      )
      // The card tint follows the constructor's isDownloaded flag: a faint success tint when true
      // and the border tint otherwise.
      Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.largeRadius),
        color = if (isDownloaded) AppTheme.success.copy(alpha = 0.1f) else AppTheme.borderTint(),
        content = DownloadStatusContent(isDownloaded, language, 0),
      )

      // The picker and the progress section below test the same flag in opposite ways, so exactly
      // one of them shows.
      if (!regionsHidden.value) {
        Text(
          text = localize(language, "offline.selectRegion"),
          fontSize = 14.sp,
          color = AppTheme.chipTint(),
          fontWeight = FontWeight.SemiBold,
        )
        // The lambda's regionSpec shadows the constructor field of the same name, so inside this
        // loop it is the list entry.
        OfflineMapManager.regions.forEach { regionSpec ->
          val isSelected = selectedRegionId.value == regionSpec.id
          // A row is highlighted when its id equals selectedRegionId.value, so writing that state
          // recomposes the list with the new highlight.
          val outlineTint = if (isSelected) AppTheme.accent.copy(alpha = 0.08f) else AppTheme.borderTint()

          Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(AppTheme.smallRadius),
            color = outlineTint,
            content = RegionRowContent(regionSpec, selectedRegionId, language),
          )
        }
      }

      if (regionsHidden.value) {
        Column {
          // This reads the constructor's progress, not downloadStatuses.value, so it only changes
          // when this object is rebuilt.
          val progressValue = progress
          LinearProgressIndicator(
            progress = {
              progressValue
            },
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = AppTheme.accent,
          )
          Spacer(modifier = Modifier.height(8.dp))
          // The percent is truncated, not rounded: progress 0.427 gives 42.7, which is shown as
          // 42. The localized pattern takes the region name first and the percent second, and it
          // is formatted with the default locale.
          Text(
            text =
              String.format(
                localize(language, "offline.downloading"),
                regionName,
                (progressValue * 100).toInt(),
              ),
            fontSize = 13.sp,
            color = AppTheme.textColor(),
          )
        }
      }

      // An empty message draws nothing. The color check below is a case-sensitive substring test,
      // so a message that contains only "Failed" keeps the normal color.
      if (statusMessage.value.length > 0) {
        val message =
          statusMessage.value
        // Messages reporting a failure are tinted red.
        val textTint =
          if (
            statusMessage.value.contains("failed") ||
              statusMessage.value.contains("\u0641\u0634\u0644")
          ) {
            AppTheme.errorRed
          } else {
            AppTheme.textColor()
          }
        Text(
          text = message,
          fontSize = 13.sp,
          color = textTint,
        )
      }

      Spacer(modifier = Modifier.weight(1f))
      // The two buttons need opposite isDownloaded values and a visible list, so at most one
      // appears and neither shows while the list is hidden.
      if (!isDownloaded && !regionsHidden.value) {
        // The click action is remembered across recompositions and rebuilt only when a key
        // changes. regionsHidden and statusMessage are passed in but are not keys. The action is
        // built with the constructor's regionSpec, not with the region chosen through
        // selectedRegionId.
        val downloadClick =
          remember(scope, context, regionSpec, language, downloadStatuses) {
            DownloadRegionAction(
              scope,
              regionsHidden,
              statusMessage,
              context,
              regionSpec,
              language,
              downloadStatuses,
            )
          }
        Button(
          onClick = downloadClick,
          modifier = Modifier.fillMaxWidth().height(52.dp),
          shape = RoundedCornerShape(AppTheme.smallRadius),
          colors = ButtonDefaults.buttonColors(containerColor = AppTheme.accent),
          content = ButtonLabelContent(2, regionName, language),
        )
      }
      if (isDownloaded && !regionsHidden.value) {
        val deleteClick =
          remember(scope, context, regionSpec, language) {
            DeleteRegionAction(scope, context, regionSpec, language, statusMessage)
          }
        OutlinedButton(
          onClick = deleteClick,
          modifier = Modifier.fillMaxWidth().height(52.dp),
          shape = RoundedCornerShape(AppTheme.smallRadius),
          colors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.errorRed),
          content = DeleteLabelContent(language, 0),
        )
      }
    }
  }
}
