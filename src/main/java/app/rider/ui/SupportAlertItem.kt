/*
 * Draws a dismissible support alert as a rounded card in the alert colour at 90% opacity, with the
 * tag and body stacked on the left and a close button on the right. The file joins the
 * AccountScreenKt multifile class, and the function is exported to Java under the name
 * showSupportMessage, so Java callers use that name.
 */
@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package app.rider.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rider.theme.RiderTheme
import app.theme.AppTheme
import com.brirotix.rider.shared.api.SupportMessage

/**
 * An alert from support: the [tag] over the message body in the alert colour, with a close
 * button that runs [onDismiss].
 */
@Composable
@JvmName("showSupportMessage")
fun SupportAlertItem(message: SupportMessage, tag: String, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RiderTheme.CardCornerRadius),
        color = RiderTheme.AlertColor.copy(alpha = 0.9f),
    ) {
        Row(modifier = Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width left after the close button, so a
            // long body wraps instead of pushing the button off the card.
            Column(modifier = Modifier.weight(1f).padding(vertical = 8.dp)) {
                Text(tag, color = AppTheme.CONTRAST_COLOR, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Text(message.body, color = AppTheme.CONTRAST_COLOR, fontSize = 15.sp)
            }
            IconButton(onClick = onDismiss) {
                // contentDescription is null, so accessibility services announce no label for the
                // close icon.
                Icon(Icons.Filled.Close, contentDescription = null, tint = AppTheme.CONTRAST_COLOR)
            }
        }
    }
}
