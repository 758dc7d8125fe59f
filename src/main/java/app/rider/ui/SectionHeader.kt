/*
 * Draws a section title of the location search list by translating the section's key and styling
 * it with AppTheme's section-title colour, font size and semi-bold weight.
 */
package app.rider.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/** Header of one section of the location search list, as the places headers are drawn. */
@Composable
fun SectionHeader(strings: LanguageViewModel, section: SearchListSection) {
    // Only the start, top and bottom are padded, so a long title can reach the end edge.
    Text(
        strings.translate(section.key),
        modifier = Modifier.padding(
            start = AppTheme.screenPadding,
            top = AppTheme.sectionTopPadding,
            bottom = AppTheme.smallSpacing
        ),
        color = AppTheme.sectionTitleColor(),
        fontSize = AppTheme.sectionTitleFontSize,
        fontWeight = FontWeight.SemiBold
    )
}
