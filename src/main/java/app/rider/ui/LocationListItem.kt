package app.rider.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import app.favorites.LanguageViewModel
import com.brirotix.rider.shared.models.Location

/**
 * One location of a keyed location list: its name (or its address, or the translated unnamed
 * label) over its address; a tap runs [onSelect].
 */
@Composable
fun LocationListItem(location: Location, strings: LanguageViewModel, onSelect: () -> Unit) {
    val title = location.name ?: location.address ?: strings.translate("location.unnamedLocation")
    SuggestionRow(
        Icons.Filled.Place,
        gradientColors[0].copy(alpha = 0.15f),
        gradientColors[0],
        title,
        if (location.name != null) location.address ?: "" else "",
        onSelect,
        true
    )
}
