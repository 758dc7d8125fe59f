/*
 * Draws one ride option as a row. The row shows a car icon, the ride type name with a person badge
 * count, the vehicle type with a localized arrival time, and the title at the end. The composable
 * is stateless: every value comes from its parameters, and highlighted only changes the car icon's
 * tint.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.theme.AppTheme
import com.brirotix.rider.shared.models.RideType

@Composable
fun RideSummaryCard(
    title: String,
    highlighted: Boolean,
    rideType: RideType,
    badgeCount: Int,
    vehicleType: String,
    strings: LanguageViewModel,
    etaMinutes: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing16, vertical = AppTheme.spacing12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 40dp box keeps the icon column the same width in every row, so the text that
        // follows lines up from row to row.
        Box(modifier = Modifier.width(40.dp), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Filled.DirectionsCar,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = if (highlighted) AppTheme.trackTint else AppTheme.iconColor(),
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.spacing12))
        // An unweighted Row child is measured first, so the title gets its width before anything
        // else, and this weighted column fills what is left. The name and the vehicle type are
        // held to one line and cut with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = rideType.displayName,
                    color = AppTheme.onSurfaceTint(),
                    fontSize = AppTheme.titleFontSize,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(AppTheme.spacingSmall))
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = AppTheme.iconColor(),
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The count is shown as a plain integer, so 4 is drawn as "4" next to the person
                // icon.
                Text(text = badgeCount.toString(), color = AppTheme.iconColor(), fontSize = AppTheme.captionFontSize)
            }
            Spacer(modifier = Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = vehicleType,
                    color = AppTheme.iconColor(),
                    fontSize = AppTheme.captionFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // A bullet, padded with a space on each side, separates the vehicle type from the
                // arrival time.
                Text(text = " \u2022 ", color = AppTheme.iconColor(), fontSize = AppTheme.captionFontSize)
                Text(
                    text = String.format(strings.getString("ride.etaMinutes"), etaMinutes),
                    color = AppTheme.iconColor(),
                    fontSize = AppTheme.captionFontSize,
                    maxLines = 1,
                )
            }
        }
        // The title is forced to left-to-right text direction, so its characters keep that order
        // even in a right-to-left locale.
        Text(
            text = title,
            color = AppTheme.onSurfaceTint(),
            fontSize = AppTheme.titleFontSize,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            style = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr),
        )
    }
}
