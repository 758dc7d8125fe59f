@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package app.rider.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

// Parts of the account screens' facade (AccountScreenKt) that the account rows, the option card,
// the text action and the map picker's location collectors call.

/** A tappable card with an icon and a label, and a chevron at its end when [showChevron]. */
@Composable
fun showOptionCard(icon: ImageVector, label: String, modifier: Modifier, showChevron: Boolean, onClick: () -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(AppTheme.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = AppTheme.surfaceTone)
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = AppTheme.brandGreen)
            Spacer(Modifier.width(12.dp))
            Text(label, color = AppTheme.textTint, modifier = Modifier.weight(1f))
            if (showChevron) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = AppTheme.secondaryTint)
            }
        }
    }
}

/**
 * A line of [text] followed by the action [label] in the accent colour ("No account? Sign up"): a
 * tap hands the tapped character offset to [onAction].
 */
@Suppress("DEPRECATION")
@Composable
fun showTextAction(text: String, onAction: (Int) -> Unit, label: String, style: TextStyle, modifier: Modifier) {
    val line = buildAnnotatedString {
        append(text)
        append(" ")
        withStyle(SpanStyle(color = AppTheme.brandGreen, fontWeight = FontWeight.SemiBold)) { append(label) }
    }
    ClickableText(text = line, modifier = modifier, style = style, onClick = onAction)
}

/** The map picker's latitude, as its location collectors read it. */
@JvmName("LocationMap\$lambda\$7")
fun locationMapLatitude(state: MutableState<Double>): Double = latitudeValue(state)

/** The map picker's longitude, as its location collectors read it. */
@JvmName("LocationMap\$lambda\$9")
fun locationMapLongitude(state: MutableState<Double>): Double = longitudeValue(state)

/** The flag a permission state holds. */
fun booleanOf(state: MutableState<*>): Boolean = state.value as Boolean

/** The Int a counter state holds. */
fun readIntState(state: MutableState<*>): Int = state.value as Int
