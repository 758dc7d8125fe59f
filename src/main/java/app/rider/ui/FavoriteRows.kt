package app.rider.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.favorites.FavoriteType
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.ui.state.FavoriteLocation

// Rows, icons and click actions of the saved-place and recent-destination lists.

/** The icon of a place type. */
fun favoriteIcon(type: FavoriteType): ImageVector = iconForType(type)

/** Tints of the recent-destination rows, taken in turn by row index. */
val RecentDestinationColors: List<Color> get() = gradientColors

/** A recent destination row: the suggestion row under the list's own name. */
@Composable
fun RecentDestinationItem(
    icon: ImageVector,
    iconBackground: Color,
    iconTint: Color,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    showDivider: Boolean
) {
    SuggestionRow(icon, iconBackground, iconTint, title, subtitle, onClick, showDivider)
}

/** A saved-place row of the search list: the suggestion row under the name the list uses. */
@Composable
fun LocationCard(
    icon: ImageVector,
    iconContainerColor: Color,
    iconTint: Color,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    showDivider: Boolean
) {
    SuggestionRow(icon, iconContainerColor, iconTint, title, subtitle, onClick, showDivider)
}

/** The edit icon of a saved-place card. */
@Composable
fun FavoriteEditIcon(strings: LanguageViewModel) {
    Icon(Icons.Filled.Edit, contentDescription = strings.translate("common.edit"), modifier = Modifier.size(18.dp))
}

/** The delete icon of a saved-place card. */
@Composable
fun FavoriteDeleteIcon(strings: LanguageViewModel) {
    Icon(Icons.Filled.Delete, contentDescription = strings.translate("common.delete"), modifier = Modifier.size(18.dp))
}

/**
 * A row of the editable saved-places list: the type icon, the name and address, and a delete
 * button. A tap on the row runs [onClick] (which opens the place in the editor), the button runs
 * [onDelete].
 */
@Composable
fun FavoriteLocationItem(
    location: FavoriteLocation,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    viewModel: FavoritesViewModel
) {
    val tint = typeColors[location.iconType] ?: Color(0xFF10B981)
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(tint.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(iconForType(location.iconType), contentDescription = null, modifier = Modifier.size(18.dp), tint = tint)
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(location.name, fontWeight = FontWeight.Medium)
            if (location.address.isNotBlank()) {
                Text(location.address, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
        IconButton(onClick = onDelete) {
            Icon(Icons.Filled.Delete, contentDescription = null)
        }
    }
}

/**
 * Tap on a recent destination: hides the keyboard, fills the search with the destination, marks it
 * selected, closes the suggestions, makes it the ride's destination when it has coordinates, and
 * then runs [onItemClick]. [kind] 2 is the destination field, the only one these rows serve.
 */
internal class RecentDestinationClickAction(
    private val keyboard: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val destination: RecentDest,
    private val viewModel: RideViewModel,
    private val focusRequester: FocusRequester,
    private val onItemClick: () -> Unit,
    private val searchQuery: MutableState<*>,
    private val selected: MutableState<*>,
    private val showSuggestions: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        keyboard?.hide()
        focusManager.clearFocus()
        (searchQuery as MutableState<String>).value = destination.address.ifBlank { destination.name }
        (selected as MutableState<Any?>).value = destination
        (showSuggestions as MutableState<Boolean>).value = false
        val lat = destination.lat
        val lng = destination.lng
        if (lat != null && lng != null) {
            viewModel.setDestination(Location(lat, lng, destination.address, destination.name))
        }
        onItemClick()
    }
}

/**
 * Tap on a saved place in the search list: like [RecentDestinationClickAction], with the place
 * handed to the view model as the chosen favourite.
 */
class FavoriteClickAction(
    private val keyboard: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val favorite: FavoriteLocation,
    private val viewModel: RideViewModel,
    private val focusRequester: FocusRequester,
    private val onItemClick: () -> Unit,
    private val searchQuery: MutableState<*>,
    private val selected: MutableState<*>,
    private val showSuggestions: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        keyboard?.hide()
        focusManager.clearFocus()
        (searchQuery as MutableState<String>).value = favorite.address
        (selected as MutableState<Any?>).value = favorite
        (showSuggestions as MutableState<Boolean>).value = false
        viewModel.onFavoriteLocationSelected(context, favorite, focusRequester)
        onItemClick()
    }
}

/**
 * Tap on a search result: hides the keyboard, fills the search with the full result text, marks the
 * result (its name and coordinates) selected, closes the suggestions, makes it the ride's
 * destination and runs [onItemClick].
 */
class SearchResultClickAction(
    private val keyboard: SoftwareKeyboardController?,
    private val context: Context,
    private val focusManager: FocusManager,
    private val name: String,
    private val viewModel: RideViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val text: String,
    private val focusRequester: FocusRequester,
    private val index: Int,
    private val onItemClick: () -> Unit,
    private val searchQuery: MutableState<*>,
    private val selected: MutableState<*>,
    private val showSuggestions: MutableState<*>
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        keyboard?.hide()
        focusManager.clearFocus()
        (searchQuery as MutableState<String>).value = text
        (selected as MutableState<Any?>).value = Triple(text, latitude, longitude)
        (showSuggestions as MutableState<Boolean>).value = false
        viewModel.setDestination(Location(latitude, longitude, text, name))
        onItemClick()
    }
}
