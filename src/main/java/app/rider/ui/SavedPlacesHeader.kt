package app.rider.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/**
 * Header of the saved-places list: the text that [headerState] holds, or the translated
 * "saved places" title while it is empty.
 */
@Composable
fun SavedPlacesHeader(headerState: MutableState<String>, languageViewModel: LanguageViewModel) {
    Text(
        headerState.value.ifEmpty { languageViewModel.translate("favorites.savedPlaces") },
        modifier = Modifier.padding(
            start = AppTheme.screenPadding,
            top = AppTheme.screenPadding,
            bottom = AppTheme.smallSpacing
        ),
        color = AppTheme.sectionTitleColor(),
        fontSize = AppTheme.sectionTitleFontSize,
        fontWeight = FontWeight.SemiBold
    )
}
