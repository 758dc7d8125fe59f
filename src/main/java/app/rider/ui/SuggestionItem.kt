/*
 * Draws one row of typed-search suggestions as a full-width clickable column. The click handler
 * receives the title string rather than an index, so callers identify the chosen suggestion by its
 * text.
 */
package app.rider.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * One typed-search suggestion: its title over its subtitle (a blank subtitle drops the second
 * line); a tap hands the title to [onClick].
 */
@Composable
fun suggestionItem(
    title: String,
    onClick: (String) -> Unit,
    subtitle: String,
    modifier: Modifier,
) {
    // Modifier order matters here. The caller's modifier comes first, and clickable comes before
    // padding, so the whole padded row reacts to taps, not only the text inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(title) }
            .padding(horizontal = AppTheme.listItemPadding, vertical = 12.dp)
    ) {
        Text(text = title, color = AppTheme.textPrimary(), fontSize = AppTheme.textSizeBody, fontWeight = FontWeight.Medium)
        if (!subtitle.isBlank()) {
            // The subtitle is cut to one line with an ellipsis, while the title has no line limit
            // and can wrap.
            Text(
                text = subtitle,
                color = AppTheme.textSecondary(),
                fontSize = AppTheme.textSizeCaption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
