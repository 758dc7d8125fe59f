/*
 * The text inside that button is the "ride.done" translation, drawn bold in the on-primary colour
 * at the large-button font size.
 */
package app.rider.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/** Label of the button under a completed trip's total. */
@Composable
fun TripTotalButtonLabel(localizer: LanguageViewModel) {
    Text(
        localizer.translate("ride.done"),
        color = AppTheme.onPrimary,
        fontSize = AppTheme.largeButtonFontSize,
        fontWeight = FontWeight.Bold
    )
}
