/*
 * Renders an address-editing form whose four text fields read and write MutableState holders
 * supplied by the caller, so the caller owns the typed values and can read them elsewhere. The
 * Save button runs the click handler built by AddressSaveAction, which receives the same address
 * holders plus the user id, busy, updated and pending-name holders. The isBusy holder drives both
 * the button's enabled state and its label, and profileUpdated toggles a confirmation line. The
 * form only reads these two flags and never sets them itself. Calling an instance as a function
 * from a composable emits the layout.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

class AddressFormContent(
    private val strings: LanguageViewModel,
    private val userId: MutableState<String?>,
    private val scope: CoroutineScope,
    private val rideViewModel: RideViewModel,
    private val streetLine: MutableState<String>,
    private val cityName: MutableState<String>,
    private val regionName: MutableState<String>,
    private val countryName: MutableState<String>,
    private val profileUpdated: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    private val pendingName: MutableState<String?>,
) {
    /**
     * Must run inside composition; each recomposition rereads every holder's value, so a change
     * made to any holder elsewhere, for example by the save coroutine, redraws the parts that
     * depend on it.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each field writes every keystroke straight into its holder with no trimming or
            // validation, so the holders always mirror exactly what is on screen, including
            // leading or trailing spaces.
            OutlinedTextField(
                value = streetLine.value,
                onValueChange = { streetLine.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("profile.streetHint")) },
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.fieldCornerRadius),
            )
            OutlinedTextField(
                value = cityName.value,
                onValueChange = { cityName.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("profile.cityHint")) },
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.fieldCornerRadius),
            )
            OutlinedTextField(
                value = regionName.value,
                onValueChange = { regionName.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("profile.regionHint")) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.fieldCornerRadius),
            )
            OutlinedTextField(
                value = countryName.value,
                onValueChange = { countryName.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(strings.translate("profile.countryHint")) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                shape = RoundedCornerShape(AppTheme.fieldCornerRadius),
            )
            // The confirmation line is shown only while profileUpdated is true and stays visible
            // until some other code sets the flag back to false.
            if (profileUpdated.value) {
                Text(
                    strings.translate("account.profileUpdated"),
                    color = AppTheme.placeholderTint,
                    fontSize = AppTheme.spacing12.value.sp,
                )
            }
            Button(
                onClick = remember(userId, scope, rideViewModel) {
                    AddressSaveAction(
                        userId,
                        scope,
                        rideViewModel,
                        isBusy,
                        profileUpdated,
                        streetLine,
                        cityName,
                        regionName,
                        countryName,
                        pendingName,
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.buttonHeight),
                // Disabled while a save is in progress
                enabled = !isBusy.value,
                shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.surfaceLight),
            ) {
                // The label switches with the same isBusy flag that disables the button, so the
                // saving text appears exactly while clicks are blocked.
                Text(strings.translate(if (isBusy.value) "account.saving" else "account.save"))
            }
        }
    }
}
