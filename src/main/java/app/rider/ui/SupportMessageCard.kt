/*
 * Draws one support message as a row: a tinted circle holding the caller's icon, a text column, an
 * optional unread dot, and a trailing chevron. The unread flag controls the body text's weight and
 * color and whether the dot appears. showHeader decides whether headerLabel sits above the body.
 * createdAt is shown only in a trimmed form.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import app.theme.AppTheme
import com.brirotix.rider.shared.api.SupportMessage

@Composable
internal fun SupportMessageCard(
    accentColor: Color,
    unread: Boolean,
    headerIcon: ImageVector,
    showHeader: Boolean,
    headerLabel: String,
    message: SupportMessage
) {
    Row(
        modifier = Modifier.padding(AppTheme.spacing12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle uses accentColor at 12% alpha while the icon inside uses it at full strength,
        // giving a pale disc with a strong glyph.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(accentColor.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = headerIcon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = accentColor
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.spacing12))
        // weight(1f) lets the text column absorb the free width, keeping the dot and chevron
        // pinned to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            if (showHeader) {
                // The label is always accentRed, whatever accentColor the caller passes.
                Text(
                    text = headerLabel,
                    fontSize = AppTheme.iconSizeNarrow,
                    fontWeight = FontWeight.Bold,
                    color = AppTheme.accentRed
                )
            }
            // Unread messages use outlineTint in bold; read ones use rippleTint at normal weight.
            Text(
                text = message.body,
                fontSize = AppTheme.iconSizeCompact,
                color =
                    if (unread) {
                        AppTheme.outlineTint()
                    } else {
                        AppTheme.rippleTint()
                    },
                fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal
            )
            val created = message.createdAt
            // Strings shorter than 16 characters hide the line instead of reaching substring.
            // Longer ones keep their first 16 characters with every 'T' replaced by a space, so a
            // YYYY-MM-DDThh:mm:ss value shows as YYYY-MM-DD hh:mm.
            if (created.length >= 16) {
                Text(
                    text = created.substring(0, 16).replace('T', ' '),
                    fontSize = AppTheme.iconSizeNarrow,
                    color = AppTheme.hoverColor()
                )
            }
        }
        // The dot and its spacer exist only for unread messages, so read rows give that width to
        // the text column.
        if (unread) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(AppTheme.dividerDark)
            )
            Spacer(modifier = Modifier.width(AppTheme.spacing8))
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.hoverColor()
        )
    }
}
