/*
 * Builds the sheet for confirming a pickup or destination point, plus a button that takes the
 * device location instead. locationFieldContent returns a composable lambda that closes over
 * MutableStates the caller owns, so the caller keeps every value across recompositions. The
 * outlined button wipes the looked-up point and its fields through clearChosenPoint. The filled
 * button hands the chosen coordinates to RideViewModel through confirmLocationSelection and then
 * dismisses. clearChosenPoint resets latitudeState and longitudeState, while confirmation reads
 * selectedLatitudeState and selectedLongitudeState, which the clear step does not touch.
 */
package app.rider.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme
import com.brirotix.rider.shared.models.Location

/**
 * The function itself is not composable; the returned lambda is, so the remember calls inside run
 * in whatever composition invokes the lambda.
 */
fun locationFieldContent(
    languageViewModel: LanguageViewModel,
    locationType: String,
    viewModel: RideViewModel,
    onDismiss: () -> Unit,
    addressState: MutableState<String>,
    latitudeState: MutableState<Double?>,
    longitudeState: MutableState<Double>,
    streetState: MutableState<String>,
    cityState: MutableState<String>,
    countryState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    selectedLatitudeState: MutableState<Double?>,
    selectedLongitudeState: MutableState<Double?>
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacingMedium)
            .navigationBarsPadding()
    ) {
        // Only the exact string "pickup" selects the pickup heading, and any other type gets the
        // destination heading.
        Text(
            text = languageViewModel.translate(
                if (locationType == "pickup") "location.setPickup" else "location.setDestination"
            ),
            color = AppTheme.secondaryTextColor(),
            fontSize = AppTheme.textSizeCaption,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(AppTheme.spacingSmall))
        // The text is empty right after a clear until a lookup writes an address again. Longer
        // text is cut at two lines.
        Text(
            text = addressState.value,
            color = AppTheme.primaryTextColor(),
            fontSize = AppTheme.textSizePrimary,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2
        )
        Spacer(modifier = Modifier.height(AppTheme.spacingMedium))
        OutlinedButton(
            onClick = remember {
                {
                    clearChosenPoint(
                        latitudeState,
                        longitudeState,
                        addressState,
                        streetState,
                        cityState,
                        countryState,
                        loadingState,
                        errorState
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppTheme.buttonHeight),
            shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
            border = BorderStroke(1.5.dp, Color(0xFF4D8C57))
        ) {
            SetOnMapButtonLabel(languageViewModel)
        }
        Spacer(modifier = Modifier.height(AppTheme.spacingSmall))
        Button(
            onClick = remember(locationType, viewModel, onDismiss) {
                {
                    confirmLocationSelection(
                        locationType,
                        viewModel,
                        onDismiss,
                        selectedLatitudeState,
                        selectedLongitudeState,
                        addressState
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(AppTheme.buttonHeight),
            shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
        ) {
            LocationConfirmButtonLabel(languageViewModel, locationType)
        }
    }
}

@Composable
fun LocationChoiceButton(
    locationType: String,
    viewModel: RideViewModel,
    selectionState: MutableState<Boolean>,
    languageViewModel: LanguageViewModel,
    contentColor: Color
) {
    // The lambda is keyed on type and view model, so selectionState must stay the same instance
    // across recompositions.
    TextButton(
        onClick = remember(locationType, viewModel) {
            { applyLocationChoice(locationType, viewModel, selectionState) }
        }
    ) {
        LocationChoiceLabel(languageViewModel, contentColor)
    }
}

/** Secondary label of the location sheet: pick another point on the map. */
@Composable
fun SetOnMapButtonLabel(languageViewModel: LanguageViewModel) {
    Text(
        text = languageViewModel.translate("location.setOnMap"),
        color = Color(0xFF4D8C57),
        fontWeight = FontWeight.SemiBold
    )
}

/** Label of [LocationChoiceButton]: use the current location for the field. */
@Composable
fun LocationChoiceLabel(languageViewModel: LanguageViewModel, contentColor: Color) {
    Text(
        text = languageViewModel.translate("location.useCurrentLocation"),
        color = contentColor,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Drops the chosen point and what was looked up for it, so another point can be picked; the sheet
 * then shows no address until the next lookup fills the fields again.
 */
fun clearChosenPoint(
    latitudeState: MutableState<Double?>,
    longitudeState: MutableState<Double>,
    addressState: MutableState<String>,
    streetState: MutableState<String>,
    cityState: MutableState<String>,
    countryState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>
) {
    // A null latitude is how "no point chosen" is stored. The longitude type is non-null, so it
    // can only be reset to 0.0.
    latitudeState.value = null
    longitudeState.value = 0.0
    addressState.value = ""
    streetState.value = ""
    cityState.value = ""
    countryState.value = ""
    // Loading and error are both reset, so neither a spinner nor an earlier error is left showing
    // over the empty sheet.
    loadingState.value = false
    errorState.value = null
}

/**
 * Sets the chosen point as pickup ("pickup") or destination (any other type) and closes the sheet.
 * Nothing happens while no point is chosen; a point without an address is named by its coordinates.
 */
fun confirmLocationSelection(
    locationType: String,
    viewModel: RideViewModel,
    onDismiss: () -> Unit,
    latitudeState: MutableState<Double?>,
    longitudeState: MutableState<Double?>,
    addressState: MutableState<String>
) {
    // If either coordinate is null the function returns early, so nothing is set and the sheet
    // stays open.
    val lat = latitudeState.value ?: return
    val lng = longitudeState.value ?: return
    // A blank address falls back to the coordinates with five decimals in the default locale, so
    // 41.1496123 and -8.6109876 become "41.14961, -8.61099".
    val address = addressState.value.ifBlank { String.format("%.5f, %.5f", lat, lng) }
    val location = Location(lat, lng, address)
    if (locationType == "pickup") {
        // The second argument is false here, whereas applyLocationChoice passes true for the
        // device location.
        viewModel.setPickupLocation(location, false)
    } else {
        viewModel.setDestination(location)
    }
    // Dismissal comes only after the view model has been updated, so a closed sheet always means a
    // location was set.
    onDismiss()
}

/**
 * Uses the last known device location for the field and closes the choice; without a fix nothing
 * is set and the choice stays open.
 */
fun applyLocationChoice(locationType: String, viewModel: RideViewModel, selectionState: MutableState<Boolean>) {
    // A null from getCurrentLocation returns before anything is written, so selectionState stays
    // true.
    val current = viewModel.getCurrentLocation() ?: return
    if (locationType == "pickup") {
        viewModel.setPickupLocation(current, true)
    } else {
        viewModel.setDestination(current)
    }
    // The choice is closed only after the location has been handed to the view model.
    selectionState.value = false
}
