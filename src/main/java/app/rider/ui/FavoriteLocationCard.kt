/*
 * Renders one saved favorite as a row with a tinted icon tile, a text column and edit and delete
 * buttons. The caller supplies the accent color and both click handlers, and the card holds no
 * state of its own. The text column shows the name, then an address, a city-and-country line and
 * the coordinates. The language view model is only passed on to the two button icons.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.theme.AppTheme
import com.brirotix.rider.ui.state.FavoriteLocation

@Composable
fun FavoriteLocationCard(
    favoriteLocation: FavoriteLocation,
    accentColor: Color,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    languageViewModel: LanguageViewModel
) {
    Row(
        modifier = Modifier
            .padding(AppTheme.spacingMedium)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile is 44 dp with a 22 dp icon inside, and its background is the accent at 12%
        // alpha, so the full-strength accent icon stands out against a faint wash of the same
        // color.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(AppTheme.iconCornerRadius))
                .background(accentColor.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes accessibility services skip the icon, so the name
            // text below is what gets announced.
            Icon(
                imageVector = favoriteIcon(favoriteLocation.iconType),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = accentColor
            )
        }
        Spacer(Modifier.width(AppTheme.spacingMedium))
        // With weight(1f) the column takes only the width left after the tile, the spacer and the
        // two 36 dp buttons, so a long address is ellipsized instead of pushing the buttons off
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            // TextDirection.Content takes the direction from the text itself, so a right-to-left
            // name lays out correctly whatever the app locale.
            Text(
                text = favoriteLocation.name,
                color = AppTheme.primaryTextColor(),
                fontSize = AppTheme.textSizePrimary,
                fontWeight = FontWeight.SemiBold,
                style = TextStyle(textDirection = TextDirection.Content)
            )
            // A blank address leaves no line at all rather than an empty line.
            if (favoriteLocation.address.isNotBlank()) {
                Text(
                    text = favoriteLocation.address,
                    color = AppTheme.secondaryTextColor(),
                    fontSize = AppTheme.textSizeSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(textDirection = TextDirection.Content)
                )
            }
            val city = favoriteLocation.city
            // The whole line depends on the city alone, so a blank city hides the country too. For
            // example, city "Porto" with a blank country shows "Porto", while a blank city with
            // country "Portugal" shows nothing.
            if (city.isNotBlank()) {
                // City and country, skipping whichever is blank
                Text(
                    text = listOf(city, favoriteLocation.country)
                        .filter { it.isNotBlank() }
                        .joinToString(", "),
                    color = AppTheme.secondaryTextColor(),
                    fontSize = AppTheme.textSizeCaption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(textDirection = TextDirection.Content)
                )
            }
            // The coordinates are shown with four decimals in the default locale, so lat 41.149612
            // and lng -8.610988 become "41.1496, -8.6110". A locale with a decimal comma writes
            // "41,1496, -8,6110".
            Text(
                text = "%.4f, %.4f".format(favoriteLocation.lat, favoriteLocation.lng),
                color = AppTheme.tertiaryTextColor(),
                fontSize = AppTheme.textSizeCaption
            )
        }
        // Both buttons pass the caller's handlers straight through, and the card itself does
        // nothing on a tap.
        IconButton(
            onClick = onEditClick,
            modifier = Modifier.size(36.dp)
        ) {
            FavoriteEditIcon(languageViewModel)
        }
        IconButton(
            onClick = onDeleteClick,
            modifier = Modifier.size(36.dp)
        ) {
            FavoriteDeleteIcon(languageViewModel)
        }
    }
}
