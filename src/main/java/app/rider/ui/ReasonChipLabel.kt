package app.rider.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The text of one rating reason chip: on-brand and medium weight while selected. */
@Composable
fun ReasonChipLabel(selected: Boolean, text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected) AppTheme.onBrand else AppTheme.primaryTextColor(),
        fontSize = AppTheme.captionFontSize,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
    )
}

/** Placeholder of the rating comment field. */
@Composable
fun CommentPlaceholder(strings: app.favorites.LanguageViewModel) {
    Text(strings.translate("rating.addComment"), color = AppTheme.placeholderTint())
}
