package app.rider.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** A language chip of the preferences: filled with the brand colour while [selected]. */
@Composable
fun LanguageChip(selected: Boolean, label: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(AppTheme.chipCornerPercent),
        color = if (selected) AppTheme.brand else Color.Transparent,
        border = BorderStroke(1.dp, if (selected) AppTheme.brand else AppTheme.borderColor),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selected) AppTheme.onBrand else AppTheme.primaryTextColor(),
            fontSize = AppTheme.captionFontSize,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/** A language choice of the sign-in form: the same chip, a little larger. */
@Composable
fun LanguageOption(selected: Boolean, label: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(AppTheme.chipCornerPercent),
        color = if (selected) AppTheme.brand else Color.Transparent,
        border = BorderStroke(1.dp, if (selected) AppTheme.brand else AppTheme.borderColor),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = if (selected) AppTheme.onBrand else AppTheme.primaryTextColor(),
            fontSize = AppTheme.bodyTextSize,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}
