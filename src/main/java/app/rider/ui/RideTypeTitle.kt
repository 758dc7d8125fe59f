/*
 * Shows a ride's type as a capitalized, padded label in onPrimaryColor; RideHistoryDetail places
 * it inside a Surface colored by the caller.
 */
package app.rider.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.brirotix.rider.shared.models.RideHistoryItem

@Composable
fun RideTypeTitle(item: RideHistoryItem) {
    // A null ride_type falls back to "ride", which is shown as "Ride".
    Text(
        text =
            (item.ride_type ?: "ride")
                .replaceFirstChar { it.uppercase() },
        modifier =
            Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        color = AppTheme.onPrimaryColor,
        fontSize = AppTheme.iconSizeHalf
    )
}
