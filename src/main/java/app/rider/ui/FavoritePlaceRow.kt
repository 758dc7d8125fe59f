/*
 * Draws one option of the place-type selector: an icon tinted with the given color next to a
 * translated label for the type. The selected flag changes only the label. When selected, the
 * label uses the given color and SemiBold weight. Otherwise it uses the outline tint and Medium
 * weight. The icon keeps the given color in both states.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.FavoriteType
import app.favorites.FavoriteType.HOME
import app.favorites.FavoriteType.WORK
import app.favorites.LanguageViewModel
import app.theme.AppTheme

@Composable
fun FavoritePlaceRow(placeType: FavoriteType, color: Color, strings: LanguageViewModel,selected: Boolean) {

    // This when is an expression with no else branch, so it must cover every FavoriteType value.
    // Adding a new type stops compilation here until a label key is added for it.
    val label = when (placeType) {
        HOME -> strings.translate("favorites.home")
        WORK -> strings.translate("favorites.work")
        FavoriteType.PLACE -> strings.translate("favorites.place")
    }

    val textColor = if (selected) color else AppTheme.outlineTint()
    Row(
        modifier = Modifier
            .padding(horizontal = AppTheme.spacing12, vertical = AppTheme.spacing8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val icon: ImageVector = iconForType(placeType)
        // The icon has no content description, so the label beside it is the only text for this
        // option.
        Icon(imageVector = icon, contentDescription = null, tint = color, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(AppTheme.spacing4))
        Text(
            text = label,
            color = textColor,
            fontSize = AppTheme.textSizeSmall,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
        )
    }
}
