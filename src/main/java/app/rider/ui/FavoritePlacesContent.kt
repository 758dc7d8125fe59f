/*
 * Renders the add-favorite-place form from values and callbacks handed in at construction. It
 * holds no state of its own. The text fields display the constructor strings and only report
 * edits, and the type selector reports taps the same way, so the caller must build the content
 * again to show changes. The address-not-found error is read from the shared resultState. The
 * confirm button writes the shared addressState, then passes cityState, nameState and radius to
 * onMapLoaded before calling onConfirm. So city and name come from the shared states, not from the
 * city and name values shown in the fields.
 */
package app.rider.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.FavoriteType
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/**
 * UI content of the add-favorite-place form.
 */
class FavoritePlacesContent(
    private val strings: LanguageViewModel,
    private val name: String,
    private val onNameChange: (String) -> Unit,
    private val address: String,
    private val onAddressChange: (String) -> Unit,
    private val city: String,
    private val onCityChange: (String) -> Unit,
    private val hasCoordinates: Boolean,
    private val onMapClick: () -> Unit,
    private val resultState: androidx.compose.runtime.MutableState<SearchResult>,
    private val placeType: FavoriteType,
    private val onPlaceTypeClick: (FavoriteType) -> Unit,
    private val latitude: Double,
    private val longitude: Double,
    private val onCancel: () -> Unit,
    private val radius: Double,
    private val onMapLoaded: (String, String, Double) -> Unit,
    private val onConfirm: () -> Unit,
    private val addressState: androidx.compose.runtime.MutableState<String>,
    private val cityState: androidx.compose.runtime.MutableState<String>,
    private val nameState: androidx.compose.runtime.MutableState<String>
) {

    /**
     * Emits the whole form in one Column: title, three text fields, type selector, coordinate
     * picker and the cancel/confirm row.
     */
    @Composable
    fun Content() {
        // Arrangement.spacedBy puts a fixed 12-step theme gap between every child, so the sections
        // need no spacers of their own.
        Column(
            modifier = Modifier.padding(AppTheme.spacing16),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing12)
        ) {
            Text(
                text = strings.translate("favorites.addPlace"),
                color = AppTheme.primaryText(),
                fontSize = AppTheme.textSizeTitle,
                fontWeight = FontWeight.SemiBold
            )

            // This field shows the constructor value name and only reports edits through the
            // callback. Typed text appears only once the caller builds this content again with the
            // new value.
            TextField(
                value = name,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("favorites.name")) },
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.radiusMedium)
            )
            // Both the error flag and the supporting message read resultState.value during
            // composition. A change to that MutableState therefore recomposes this field. Only
            // SearchResult.NotFound turns the error on, and any other result clears it.
            TextField(
                value = address,
                onValueChange = onAddressChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("favorites.address")) },
                supportingText = {
                    if (resultState.value == SearchResult.NotFound) {
                        Text(strings.translate("favorites.addressNotFound"))
                    }
                },
                isError = resultState.value == SearchResult.NotFound,
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.radiusMedium)
            )
            // Like the name field, the city field only forwards edits through onCityChange and
            // shows the constructor value city.
            TextField(
                value = city,
                onValueChange = onCityChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("favorites.city")) },
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.radiusMedium)
            )

            // icon selector
            Text(
                text = strings.translate("favorites.iconType"),
                color = AppTheme.outlineTint(),
                fontSize = AppTheme.textSizeSmall
            )
            // Builds one tappable chip per FavoriteType, in the enum's declaration order.
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing8)) {
                // Tapping a chip only reports the type. The highlight moves only when the caller
                // rebuilds the content with a new placeType.
                FavoriteType.values().forEach { t ->
                    val selected = t == placeType
                    // A type with no entry in typeColors falls back to one fixed color, so every
                    // chip still gets a tint and a border color.
                    val c = typeColors[t] ?: Color(0xFF10B981)
                    // Selection is shown by a 15%-alpha fill of the type color and a 2.dp border.
                    // Unselected chips get the card color and a 0.dp border, which draws no
                    // visible outline.
                    Surface(
                        modifier = Modifier.clickable { onPlaceTypeClick(t) },
                        shape = RoundedCornerShape(AppTheme.radiusMedium),
                        color = if (selected) c.copy(alpha = 0.15f) else AppTheme.cardColor(),
                        border = BorderStroke(if (selected) 2.dp else 0.dp, c)
                    ) {
                        // The chip's color c is passed on, so the row's icon and selected label
                        // match this chip's border.
                        FavoritePlaceRow(placeType = t, color = c, strings = strings, selected = selected)
                    }
                }
            }

            // hasCoordinates switches between showing the picked coordinates and a pick-on-map button.
            // Both call onMapClick, so the point can be picked again.
            if (hasCoordinates) {
                // Tapping the coordinate card calls onMapClick again, so the picked point can be
                // replaced.
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable { onMapClick() },
                    shape = RoundedCornerShape(AppTheme.radiusMedium),
                    color = AppTheme.cardColor()
                ) {
                    // Shows five decimal places, for example latitude 52.520008 becomes 52.52001.
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma in some locales.
                    Text(
                        text = "%.5f, %.5f".format(latitude, longitude),
                        modifier = Modifier.padding(AppTheme.spacing12)
                    )
                }
            } else {
                // Shown only while no coordinates exist. This is the sole way to reach the map
                // before the confirm button becomes enabled.
                Button(
                    onClick = onMapClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(AppTheme.radiusMedium),
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.cardColor())
                ) {
                    Text(strings.translate("favorites.pickOnMap"))
                }
            }

            // Each button takes weight 1f, so cancel and confirm split the row width equally.
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing12)) {
                // Cancel only calls onCancel and leaves addressState and the other shared states
                // unchanged.
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(AppTheme.radiusLarge)
                ) {
                    Text(strings.translate("favorites.cancel"))
                }
                // Disabled until coordinates exist (hasCoordinates). Order matters here: addressState is
                // set from the address field before onMapLoaded and onConfirm run, so both see the
                // entered address.
                Button(
                    onClick = {
                        addressState.value = address
                        onMapLoaded(cityState.value, nameState.value, radius)
                        onConfirm()
                    },
                    modifier = Modifier.weight(1f),
                    enabled = hasCoordinates,
                    shape = RoundedCornerShape(AppTheme.radiusLarge),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
                ) {
                    Text(strings.translate("favorites.confirm"))
                }
            }
        }
    }
}
