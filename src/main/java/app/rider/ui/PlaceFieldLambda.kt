/*
 * Provides two small lambdas for a place field. One is a decoration that overlays a placeholder on
 * the field while no name is selected. The other is a callback that writes a resolved location
 * into caller-owned holders.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme

object PlaceFieldLambda {

    // Text field decoration that shows the placeholder while the field is empty.
    operator fun invoke(
        selectedName: String,
        placeholder: String,
        textStyle: TextStyle,
    ): @Composable (innerTextField: @Composable () -> Unit) -> Unit {
        return { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // selectedName is captured when the decoration is built, so the placeholder only
                // hides or reappears if a new decoration is created after the name changes.
                if (selectedName.isEmpty()) {
                    Text(
                        placeholder,
                        style = textStyle.copy(color = AppTheme.iconColor()),
                    )
                }
                // Drawn after the placeholder, so the text field and its cursor sit on top of it
                // in the Box.
                innerTextField()
            }
        }
    }

    fun onLocationResolved(
        latitude: MutableState<Double>,
        longitude: MutableState<Double>,
        address: MutableState<String>,
    ): (Double, Double, String) -> Unit {
        // The coordinates are always overwritten. For example, (40.7, -74.0, "") updates latitude
        // and longitude but leaves the existing address unchanged.
        return { lat, lng, resolvedAddress ->
            latitude.value = lat
            longitude.value = lng
            // A blank lookup result keeps the address already entered
            if (!resolvedAddress.isBlank()) {
                address.value = resolvedAddress
            }
        }
    }
}
