/*
 * Builds a rating reason picker: a title, reason chips in two rows and a fixed-height comment
 * field. Each chip reads and toggles the shared selectedReasons list. Because a SnapshotStateList
 * change recomposes its readers, a chip's selected look updates after a tap. The first three
 * reasons fill the top row and all the rest go in the second. With two reasons the second row is
 * empty, and with seven it holds four. Colors and corner sizes come from AppTheme and the
 * activeColor passed in.
 */
package app.rider.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/**
 * Reason chips are shown as two rows, with a comment field below them. The selection lives in
 * selectedReasons and the typed comment in comment, and both are owned by the caller.
 */
class ReasonChipsContent(
    private val ratingTranslations: LanguageViewModel,
    private val reasons: List<String>,
    private val selectedReasons: SnapshotStateList<String>,
    private val activeColor: Color,
    private val comment: MutableState<String>
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {

        androidx.compose.foundation.layout.Column {
            // The title text comes from the translation key rating.whatWentWell, in the theme's
            // primary text color and title size.
            Text(
                text = ratingTranslations.translate("rating.whatWentWell"),
                modifier = Modifier.padding(bottom = 12.dp),
                color = AppTheme.primaryTextColor(),
                fontSize = AppTheme.titleFontSize,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                androidx.compose.foundation.layout.Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // First reason row
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // take(3) accepts shorter lists, so fewer than three reasons simply give a
                        // shorter row. drop(3) below starts exactly where this stops, so no reason
                        // is shown twice.
                        reasons.take(3).forEach { reason ->
                            val isSelected = selectedReasons.contains(reason)
                            // isSelected is captured when the chip is composed, and the click
                            // handler uses that value. It stays current because changing
                            // selectedReasons recomposes the chip. When selected, both the fill
                            // and the border use activeColor. Otherwise the chip has the surface
                            // color with a placeholder-tinted border.
                            Surface(
                                modifier = Modifier.clickable {
                                    // Toggles the reason in the selection
                                    if (isSelected) selectedReasons.remove(reason) else selectedReasons.add(reason)
                                },
                                shape = RoundedCornerShape(AppTheme.chipCornerPercent),
                                color = if (isSelected) activeColor else AppTheme.surfaceColor(),
                                border = BorderStroke(
                                    1.dp,
                                    if (isSelected) activeColor else AppTheme.placeholderTint()
                                )
                            ) {
                                ReasonChipLabel(isSelected, reason)
                            }
                        }
                    }

                    // Second reason row
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // This row has no wrapping or scrolling, so every reason after the third
                        // shares this one line, however many there are.
                        reasons.drop(3).forEach { reason ->
                            val isSelected = selectedReasons.contains(reason)
                            Surface(
                                modifier = Modifier.clickable {
                                    // This is the same toggle as the top row: remove deletes one
                                    // matching entry and add appends one, so these clicks add a
                                    // reason at most once. If reasons holds the same string twice,
                                    // both chips share one selection entry.
                                    if (isSelected) selectedReasons.remove(reason) else selectedReasons.add(reason)
                                },
                                shape = RoundedCornerShape(AppTheme.chipCornerPercent),
                                color = if (isSelected) activeColor else AppTheme.surfaceColor(),
                                border = BorderStroke(
                                    1.dp,
                                    if (isSelected) activeColor else AppTheme.placeholderTint()
                                )
                            ) {
                                ReasonChipLabel(isSelected, reason)
                            }
                        }
                    }
                }
            }

            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.height(24.dp)
            )

            // The comment field keeps a fixed 100.dp height. Its container and indicator colors
            // are the same whether focused or not, so gaining focus does not change the background
            // or underline color.
            TextField(
                value = comment.value,
                onValueChange = { comment.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                placeholder = {
                    CommentPlaceholder(ratingTranslations)
                },
                shape = RoundedCornerShape(AppTheme.inputCornerPercent),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = AppTheme.surfaceColor(),
                    unfocusedContainerColor = AppTheme.surfaceColor(),
                    focusedIndicatorColor = AppTheme.placeholderTint(),
                    unfocusedIndicatorColor = AppTheme.placeholderTint()
                )
            )
        }
    }
}
