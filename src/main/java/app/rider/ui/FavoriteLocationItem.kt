/*
 * Shows one favorite location in a lazy list as a tappable LocationCard, with an icon and tint
 * chosen by its type. Tapping it closes the keyboard, writes the location into the caller's search
 * states, passes it to RideViewModel, and then dismisses.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Work
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.favorites.RideViewModel
import com.brirotix.rider.ui.state.FavoriteLocation
import com.brirotix.rider.ui.state.FavoriteLocationType

/**
 * The caller owns every MutableState passed in. This item only writes to them on click and never
 * reads them.
 */
@Composable
internal fun LazyItemScope.FavoriteLocationItem(
    locations: List<FavoriteLocation>,
    index: Int,
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    focusManager: FocusManager,
    rideViewModel: RideViewModel,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    searchQuery: MutableState<String>,
    selectedLocation: MutableState<FavoriteLocation?>,
    showSuggestions: MutableState<Boolean>
) {
    // index must lie within locations, or this lookup throws.
    val location = locations[index]
    // Neither when has an else branch, so each must cover every FavoriteLocationType value.
    val icon = when (location.iconType) {
        FavoriteLocationType.HOME -> Icons.Default.Home
        FavoriteLocationType.WORK -> Icons.Default.Work
        FavoriteLocationType.PLACE -> Icons.Default.Place
    }
    val iconColor = when (location.iconType) {
        FavoriteLocationType.HOME -> Color(0xFF4D8C57)
        FavoriteLocationType.WORK -> Color(0xFF3D6B47)
        FavoriteLocationType.PLACE -> Color(0xFF10B981)
    }
    // The icon's background is the icon colour at 15% opacity, so the pair always matches per
    // type.
    val containerColor = iconColor.copy(alpha = 0.15f)

    LocationCard(
        icon = icon,
        iconContainerColor = containerColor,
        iconTint = iconColor,
        title = location.name,
        subtitle = location.address,
        onClick = remember(keyboardController, context, focusManager, location, rideViewModel, onDismiss) {
            {
                // The handler runs these steps in order on every tap. The remember keys rebuild it
                // when location or another key changes, so it never acts on a previous item.
                keyboardController?.hide()
                focusManager.clearFocus()
                // The search box receives the address, not the name.
                searchQuery.value = location.address
                selectedLocation.value = location
                showSuggestions.value = false
                rideViewModel.onFavoriteLocationSelected(context, location, focusRequester)
                // Dismissal comes last, after the shared states and the view model have been
                // updated.
                onDismiss()
            }
        },
        showDivider = true
    )
}
