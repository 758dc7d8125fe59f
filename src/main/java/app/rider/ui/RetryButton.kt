/*
 * Shows the translated try-again label in the given color, placed in row content through its
 * RowScope receiver.
 */
package app.rider.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.favorites.LanguageViewModel

@Composable
internal fun RowScope.RetryButton(
    strings: LanguageViewModel,
    textColor: Color,
) {
    Text(strings.translate("ride.tryAgain"), color = textColor)
}
