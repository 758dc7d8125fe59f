/*
 * Renders one ride history entry from its parameters alone, holding no state of its own. The top
 * row shows a ride-type badge and the creation time on the left, with detailHeader on the right.
 * Below it come two rows, each a colored dot followed by one line of text: priceTier first, then
 * priceAmount. The last row shows the capitalized status, plus the driver's first name when a
 * driver is present.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.brirotix.rider.shared.models.RideHistoryItem

@Composable
fun RideHistoryDetail(
    detailHeader: String,
    detailHeaderColor: Color,
    ride: RideHistoryItem,
    priceTier: String,
    priceAmount: String
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // SpaceBetween pushes the badge-and-date group to the left edge and detailHeader to the
        // right edge, however long each one is.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge background comes from the caller through detailHeaderColor, while
                // RideTypeTitle supplies the label and its text color.
                Surface(
                    shape = RoundedCornerShape(AppTheme.spacingSmall),
                    color = detailHeaderColor
                ) {
                    RideTypeTitle(ride)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // A null created_at shows an empty string, so the header row keeps its layout
                // without a date.
                Text(
                    text = ride.created_at ?: "",
                    fontSize = AppTheme.iconSizeHalf,
                    color = AppTheme.rippleTint()
                )
            }
            Text(
                text = detailHeader,
                fontSize = AppTheme.iconSizeMini,
                fontWeight = FontWeight.Bold,
                color = AppTheme.outlineTint()
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(AppTheme.markerColor)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the text the width left after the 8dp dot and its spacer, so a long
            // priceTier is cut to one line with an ellipsis instead of overflowing the row.
            Text(
                text = priceTier,
                fontSize = AppTheme.iconSizeNarrow,
                color = AppTheme.rippleTint(),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Same layout as the priceTier row; only the dot color (accentRed rather than markerColor)
        // and the text differ.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(AppTheme.accentRed)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = priceAmount,
                fontSize = AppTheme.iconSizeNarrow,
                color = AppTheme.rippleTint(),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the first character is uppercased, so "completed" becomes "Completed", and an
            // empty status stays empty.
            val status = ride.status
                .replaceFirstChar { it.uppercase() }
            // The check uses the raw status and is case-sensitive, so only the exact value
            // "completed" gets focusTint; "Completed" would get rippleTint.
            val statusColor =
                if (ride.status == "completed") {
                    AppTheme.focusTint
                } else {
                    AppTheme.rippleTint()
                }
            Text(
                text = status,
                fontSize = AppTheme.iconSizeNarrow,
                color = statusColor
            )
            // With no driver, nothing is drawn here and the status stands alone at the left.
            ride.driver?.let { driver ->
                Text(
                    text = driver.first_name,
                    fontSize = AppTheme.iconSizeNarrow,
                    color = AppTheme.rippleTint()
                )
            }
        }
    }
}
