/*
 * Draws an outlined button whose content is a 20 dp icon stacked over a one-line caption; the
 * click, enabled state and modifier pass straight to OutlinedButton.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** One of the driver card's action buttons (call, message, share): an icon over its label. */
@Composable
fun RideActionButton(
    icon: ImageVector,
    label: String,
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(AppTheme.cornerRadius),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon has no description because the label below names the action for
            // accessibility services.
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.height(4.dp))
            // With one line at most, a long label is cut off rather than making the button taller.
            Text(label, fontSize = AppTheme.captionFontSize, maxLines = 1)
        }
    }
}
