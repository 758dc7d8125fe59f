/*
 * Composable building blocks for the rider app's account, preferences, route-entry and sign-in
 * screens. None of these functions keeps state of its own. They read and write MutableState
 * holders owned by the caller, so the caller decides what a value means and when a dialog, screen
 * or theme changes. Taps and edits either write those holders directly or pass the work to
 * LanguageViewModel, SettingsViewModel, LocationActions or AuthViewModel. Click lambdas are
 * wrapped in remember, many with no key, so they keep the holders seen on the first composition.
 * Callers should pass the same holder instances every time.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.driver.SpeechRecognizerInput
import app.rider.ui.theme.ErrorColor
import app.rider.ui.theme.LocalAppColors
import app.rider.ui.theme.bodyFontSize
import app.rider.ui.theme.cornerRadius
import app.rider.ui.theme.dividerColor
import app.rider.ui.theme.iconTint
import app.rider.ui.theme.inputTextColor
import app.rider.ui.theme.paddingLarge
import app.rider.ui.theme.primaryTextColor
import app.rider.ui.theme.secondaryBackground
import app.rider.ui.theme.spacingMedium
import app.rider.ui.theme.spacingSmall
import androidx.lifecycle.viewModelScope
import app.favorites.AuthViewModel
import kotlinx.coroutines.launch
import app.favorites.LanguageViewModel
import app.rider.viewmodel.LocationActions
import app.favorites.SettingsViewModel

/**
 * Account entries: personal info, security, phone number and e-mail.
 */
@Composable
fun AccountSection(
    strings: LanguageViewModel,
    onNavigateToSecurity: () -> Unit,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    editDialog: MutableState<String?>,
    phone: MutableState<String>,
    email: MutableState<String>
) {
    // Joins first and last name with a space and trims the result. For example, "Ann" and "" give
    // "Ann", and two empty names give an empty value. Tapping sets editDialog to "name", and the
    // caller decides what that key opens, as it does for "phone" and "email" below.
    SectionItem(
        icon = Icons.Filled.Person,
        title = strings.translate("account.personalInfo"),
        value = "${firstName.value} ${lastName.value}".trim(),
        onClick = remember { { editDialog.value = "name" } }
    )
    Divider(thickness = 1.dp, color = dividerColor)

    // Security shows no value and sets no dialog key; it only calls the caller's navigation
    // callback.
    SectionItem(
        icon = Icons.Filled.Lock,
        title = strings.translate("account.security"),
        onClick = onNavigateToSecurity
    )
    Divider(thickness = 1.dp, color = dividerColor)

    // Phone and e-mail show the raw state text, and tapping only records the field key in
    // editDialog instead of editing anything here.
    SectionItem(
        icon = Icons.Filled.Phone,
        title = strings.translate("account.phoneNumber"),
        value = phone.value,
        onClick = remember { { editDialog.value = "phone" } }
    )
    Divider(thickness = 1.dp, color = dividerColor)

    SectionItem(
        icon = Icons.Filled.Email,
        title = strings.translate("account.email"),
        value = email.value,
        onClick = remember { { editDialog.value = "email" } }
    )
}

/**
 * Preferences entries: saved places, offline maps, notifications, language and dark mode.
 */
@Composable
fun PreferencesSection(
    strings: LanguageViewModel,
    onSavedPlacesClick: () -> Unit,
    onOfflineClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    languageState: MutableState<String>,
    settings: SettingsViewModel,
    themeState: MutableState<String>
) {
    // The first three rows only pass taps to the caller's callbacks; nothing here tracks where
    // they lead.
    SectionItem(
        icon = Icons.Filled.Favorite,
        title = strings.translate("favorites.savedPlaces"),
        onClick = onSavedPlacesClick
    )
    Divider(thickness = 1.dp, color = dividerColor)

    SectionItem(
        icon = Icons.Filled.CloudOff,
        title = strings.translate("offline.title"),
        onClick = onOfflineClick
    )
    Divider(thickness = 1.dp, color = dividerColor)

    SectionItem(
        icon = Icons.Filled.Notifications,
        title = strings.translate("account.notifications"),
        onClick = onNotificationsClick
    )
    Divider(thickness = 1.dp, color = dividerColor)

    // The language block stacks a header row with icon and label above a row of two chips.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.Language,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconTint
            )
            Text(
                strings.translate("account.language"),
                color = primaryTextColor,
                fontSize = bodyFontSize
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected only when languageState holds exactly "en" or "ar", so any other
            // code leaves both chips unselected. Tapping calls strings.setLanguage and does not
            // write languageState, so the highlight moves only once the caller's state follows.
            // The lambdas are keyed on strings, so a new view model instance gets a new callback.
            LanguageChip(
                languageState.value == "en",
                "English",
                remember(strings) { { strings.setLanguage("en") } }
            )
            LanguageChip(
                languageState.value == "ar",
                "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
                remember(strings) { { strings.setLanguage("ar") } }
            )
        }
    }
    Divider(thickness = 1.dp, color = dividerColor)

    // The dark-mode row has a 40dp rounded tile holding the icon, then a label that takes the
    // remaining width through weight(1f), then the switch at the end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(secondaryBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Filled.Settings,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = primaryTextColor
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(
            strings.translate("account.darkMode"),
            Modifier.weight(1f),
            color = primaryTextColor,
            fontSize = bodyFontSize
        )
        // The switch is on only when themeState is exactly "dark", so any other value shows it
        // off. Toggling passes the new checked value to settings.setDarkMode and leaves themeState
        // alone, so the switch shows the change only after the caller updates that state.
        Switch(
            checked = themeState.value == "dark",
            onCheckedChange = remember(settings) { { checked: Boolean -> settings.setDarkMode(checked) } }
        )
    }
}

/**
 * Pickup and destination inputs with the route markers, a swap button and voice input.
 */
@Composable
fun buildRouteForm(
    strings: LanguageViewModel,
    locationActions: LocationActions,
    pickupText: MutableState<String>,
    activeField: MutableState<String>,
    destinationText: MutableState<String>,
    destinationFocus: FocusRequester,
    languageCode: MutableState<String>
) {
    // activeField holds "pickup" or "destination". It decides which clear button appears and which
    // field receives speech, and typing in a field or focusing it sets the value.
    Row(
        modifier = Modifier.padding(paddingLarge),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Pickup dot, connecting line and destination marker
        Column(
            modifier = Modifier.width(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Draws a round pickup dot, a 2dp by 32dp connector and an unclipped square for the
            // drop-off. Together they stand about 60dp tall beside the 48dp, 24dp and 48dp input
            // rows.
            Box(Modifier.size(10.dp).clip(CircleShape).background(PickupDotColor))
            Spacer(Modifier.height(4.dp))
            Box(Modifier.width(2.dp).height(32.dp).background(dividerColor))
            Spacer(Modifier.height(4.dp))
            Box(Modifier.size(10.dp).background(DropoffDotColor))
        }
        Spacer(Modifier.width(spacingMedium))
        // weight(1f) gives the input column all the width left after the 24dp marker column and
        // the spacer.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each edit stores the text and also marks pickup as active, so typing alone moves
                // the active field. The focus listener covers entering the field without typing.
                SearchField(
                    pickupText.value,
                    remember<(String) -> Unit> {
                        {
                            pickupText.value = it
                            activeField.value = "pickup"
                        }
                    },
                    strings.translate("location.whereFrom"),
                    Modifier
                        .weight(1f)
                        .onFocusChanged(remember<(FocusState) -> Unit> {
                            { if (it.isFocused) activeField.value = "pickup" }
                        })
                )
                // The clear button appears only when the pickup has text and is the active field.
                // For example, "Main St" with activeField "destination" shows no button here.
                // Clearing goes through locationActions.clearPickup, which receives both text
                // states.
                if (pickupText.value.length > 0 && activeField.value == "pickup") {
                    IconButton(
                        onClick = remember(locationActions) {
                            { locationActions.clearPickup(pickupText, destinationText) }
                        },
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = strings.translate("common.clear"))
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The middle row draws a divider across the form and puts the swap button at its
                // end.
                Divider(Modifier.weight(1f), color = dividerColor)
                Spacer(Modifier.width(spacingSmall))
                // Swapping is handed to locationActions along with both texts and activeField, so
                // any change to which field stays active happens there.
                IconButton(
                    onClick = remember(locationActions) {
                        { locationActions.swapLocations(pickupText, destinationText, activeField) }
                    },
                    modifier = Modifier.size(24.dp).background(secondaryBackground, CircleShape)
                ) {
                    Icon(Icons.Filled.SwapVert, contentDescription = strings.translate("home.swap"))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Follows the same pattern as the pickup field and adds destinationFocus. The
                // caller can use it to move focus here, and the focus listener then marks
                // destination as active.
                SearchField(
                    destinationText.value,
                    remember<(String) -> Unit> {
                        {
                            destinationText.value = it
                            activeField.value = "destination"
                        }
                    },
                    strings.translate("home.whereTo"),
                    Modifier
                        .weight(1f)
                        .focusRequester(destinationFocus)
                        .onFocusChanged(remember<(FocusState) -> Unit> {
                            { if (it.isFocused) activeField.value = "destination" }
                        })
                )
                // Unlike the pickup field, clearing the destination only empties its own text and
                // does not call locationActions.
                if (destinationText.value.length > 0 && activeField.value == "destination") {
                    IconButton(
                        onClick = remember { { destinationText.value = "" } },
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = strings.translate("common.clear"))
                    }
                }
                // Recognized speech goes into whichever field is active
                SpeechRecognizerInput(
                    remember<(String) -> Unit> {
                        { text ->
                            if (activeField.value == "pickup") {
                                // Only an exact "pickup" sends speech to the pickup field; an
                                // empty or any other activeField value sends it to the
                                // destination. Recognized text replaces the field's contents
                                // instead of being appended, and languageCode.value is passed on
                                // to SpeechRecognizerInput.
                                pickupText.value = text
                            } else {
                                destinationText.value = text
                            }
                        }
                    },
                    languageCode.value,
                    Modifier
                )
            }
        }
    }
}

/**
 * Sign-in form: language choice, phone and password fields, error banner and sign-in button.
 */
@Composable
fun LoginForm(
    languageCode: MutableState<String>,
    phone: MutableState<String>,
    password: MutableState<String>,
    errorMessage: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    authViewModel: AuthViewModel,
    strings: LanguageViewModel
) {
    // errorMessage and isLoading are only read here, so setting and clearing them is left to the
    // caller or the view model.
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Uses the same selection rule as the preferences chips: a chip is highlighted only
            // for exactly "en" or "ar", and tapping changes the language through strings without
            // writing languageCode.
            LanguageOption(
                languageCode.value == "en",
                "English",
                remember(strings) { { strings.setLanguage("en") } }
            )
            LanguageOption(
                languageCode.value == "ar",
                "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
                remember(strings) { { strings.setLanguage("ar") } }
            )
        }

        // Both fields write every keystroke straight into the caller's state. The phone field asks
        // for a phone keyboard but does not filter characters, and both fields take their colors
        // from the theme and LocalAppColors.
        OutlinedTextField(
            value = phone.value,
            onValueChange = remember { { value: String -> phone.value = value } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.translate("login.phone")) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = inputTextColor,
                unfocusedTextColor = inputTextColor,
                focusedContainerColor = LocalAppColors.current.inputBackground,
                unfocusedContainerColor = LocalAppColors.current.inputBackground
            )
        )

        // PasswordVisualTransformation only masks the drawn text; password.value still holds the
        // plain text that login receives.
        OutlinedTextField(
            value = password.value,
            onValueChange = remember { { value: String -> password.value = value } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.translate("login.password")) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = inputTextColor,
                unfocusedTextColor = inputTextColor,
                focusedContainerColor = LocalAppColors.current.inputBackground,
                unfocusedContainerColor = LocalAppColors.current.inputBackground
            )
        )

        // The banner shows for any non-null message, even an empty string. The elvis fallback is
        // needed because a MutableState value is not smart-cast after the null check.
        if (errorMessage.value != null) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = ErrorColor.copy(alpha = 0.08f)
            ) {
                Text(
                    text = errorMessage.value ?: "",
                    modifier = Modifier.padding(12.dp),
                    color = ErrorColor
                )
            }
        }

        // The lambda reads phone.value and password.value at tap time, so login gets the current
        // text even though the lambda is remembered once per authViewModel. The call runs in
        // viewModelScope, so it continues if this composable leaves the screen. The button is
        // enabled only when nothing is loading and both fields hold non-whitespace text, so a
        // phone of "   " keeps it disabled.
        Button(
            onClick = remember(authViewModel) { { authViewModel.viewModelScope.launch { authViewModel.login(phone.value, password.value) } } },
            modifier = Modifier.fillMaxWidth().height(54.dp),
            enabled = !isLoading.value && !phone.value.isBlank() && !password.value.isBlank(),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(0.dp)
        ) {
            // While loading, a 20dp spinner replaces the label and the button stays disabled, so
            // taps are ignored until isLoading goes false.
            if (isLoading.value) {
                CircularProgressIndicator(Modifier.size(20.dp))
            } else {
                Text(strings.translate("login.signIn"))
            }
        }
    }
}
