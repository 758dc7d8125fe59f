/*
 * Draws two pieces of location UI over MutableState owned by the caller: a card that confirms a
 * picked point, and a stacked origin/destination editor with route markers. The editor writes
 * edits straight into whereFrom and whereTo and records the active field in focusedField, 0 for
 * origin and 1 for destination. Clearing the origin and swapping the two both pass the current
 * pair to planner.updateRoute. The card's button hands latitude, longitude, label and address to
 * onConfirm, then hides the picker and the map. Both text fields go through LocationTextField, and
 * all visible text comes from strings.translate.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.LocationSuggestions
import app.favorites.LanguageViewModel
import app.favorites.RoutePlanner
import app.theme.AppTheme

/**
 * The card only reads the location states and writes only the two visibility flags.
 */
@Composable
fun PickLocationCard(
    strings: LanguageViewModel,
    onConfirm: (Double, Double, String, String) -> Unit,
    address: MutableState<String>,
    latitude: MutableState<Double>,
    longitude: MutableState<Double>,
    label: MutableState<String>,
    pickerVisible: MutableState<Boolean>,
    mapVisible: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacingLarge)
            .navigationBarsPadding()
    ) {
        Text(
            strings.translate("favorites.pickLocation"),
            color = AppTheme.titleColor,
            fontSize = AppTheme.titleSize,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(AppTheme.spacingSmall))
        // address.value is read during composition, so the card redraws when the address changes,
        // and text longer than two lines is cut off.
        Text(
            address.value,
            color = AppTheme.textColor,
            fontSize = AppTheme.bodySize,
            fontWeight = FontWeight.Medium,
            maxLines = 2
        )
        Spacer(Modifier.height(AppTheme.spacingLarge))
        // The lambda is keyed only on onConfirm, so it is rebuilt when a new callback is passed
        // in. The state values are read at click time rather than captured, so the latest
        // coordinates are sent.
        val onClick = remember(onConfirm) {
            {
                onConfirm(latitude.value, longitude.value, label.value, address.value)
                // The flags are cleared after onConfirm returns, so the callback still sees the
                // picker and the map marked visible.
                pickerVisible.value = false
                mapVisible.value = false
            }
        }
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppTheme.buttonHeight),
            shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
        ) {
            Text(strings.translate("favorites.save"))
        }
    }
}

/**
 * A marker column sits on the left. To its right, the origin field, a divider with the swap
 * button, and the destination field are stacked in rows of 48, 24 and 48 dp.
 */
@Composable
fun LocationPickerContent(
    strings: LanguageViewModel,
    planner: RoutePlanner,
    whereFrom: MutableState<String>,
    focusedField: MutableState<Int>,
    whereTo: MutableState<String>,
    whereToFocus: FocusRequester,
    onSuggestionSelected: (String) -> Unit,
    query: MutableState<String>
) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Route markers: origin dot, connecting line, destination square
        Column(
            modifier = Modifier.width(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(AppTheme.originColor)
            )
            Spacer(Modifier.height(4.dp))
            Box(
                Modifier
                    .width(2.dp)
                    .height(32.dp)
                    .background(AppTheme.dividerColor)
            )
            Spacer(Modifier.height(4.dp))
            Box(
                Modifier
                    .size(10.dp)
                    .background(AppTheme.destinationColor)
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the field column all the width left after the 24 dp marker column and
        // the 12 dp gap.
        Column(Modifier.weight(1f)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val fromValue = whereFrom.value
                // remember has no key, so this lambda keeps the whereFrom and focusedField objects
                // from the first composition. Typing marks the origin as active (0) even if the
                // focus callback has not fired.
                val onFromChange = remember {
                    { text: String ->
                        whereFrom.value = text
                        focusedField.value = 0
                    }
                }
                // Only gaining focus sets the field, and losing focus leaves focusedField as it
                // is.
                val onFromFocus = remember {
                    { state: FocusState ->
                        if (state.isFocused) focusedField.value = 0
                    }
                }
                LocationTextField(
                    value = fromValue,
                    onValueChange = onFromChange,
                    placeholder = strings.translate("location.whereFrom"),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = AppTheme.textColor,
                        fontWeight = FontWeight.Medium
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged(onFromFocus)
                )
                // The clear button exists only while the origin is non-empty. Its remembered
                // lambda is dropped when the button leaves the composition and is rebuilt when it
                // returns.
                if (whereFrom.value.length > 0) {
                    val onClear = remember(planner) {
                        {
                            whereFrom.value = ""
                            // This runs after the text is emptied, so the planner receives an
                            // empty origin, e.g. updateRoute("", "Station").
                            planner.updateRoute(whereFrom.value, whereTo.value)
                        }
                    }
                    IconButton(
                        onClick = onClear,
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(Icons.Default.Close, contentDescription = strings.translate("common.clear"))
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                HorizontalDivider(Modifier.weight(1f), color = AppTheme.dividerColor)
                Spacer(Modifier.width(8.dp))
                // The swap goes through a temporary copy of the origin. With from "A" and to "B",
                // from becomes "B" and to becomes "A", and then updateRoute("B", "A") is called.
                val onSwap = remember(planner) {
                    {
                        val from = whereFrom.value
                        whereFrom.value = whereTo.value
                        whereTo.value = from
                        planner.updateRoute(whereFrom.value, whereTo.value)
                    }
                }
                IconButton(
                    onClick = onSwap,
                    modifier = Modifier
                        .size(24.dp)
                        .background(AppTheme.swapButtonColor, CircleShape)
                ) {
                    Icon(Icons.Default.SwapVert, contentDescription = strings.translate("location.swap"))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val toValue = whereTo.value
                // This follows the origin field's pattern with index 1, so typing in the
                // destination makes it the active field.
                val onToChange = remember {
                    { text: String ->
                        whereTo.value = text
                        focusedField.value = 1
                    }
                }
                val onToFocus = remember {
                    { state: FocusState ->
                        if (state.isFocused) focusedField.value = 1
                    }
                }
                // focusRequester lets the caller request focus on this field through whereToFocus,
                // and onFocusChanged then sets focusedField to 1 when the field gains focus.
                LocationTextField(
                    value = toValue,
                    onValueChange = onToChange,
                    placeholder = strings.translate("home.whereTo"),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = AppTheme.textColor,
                        fontWeight = FontWeight.Medium
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(whereToFocus)
                        .onFocusChanged(onToFocus)
                )
                if (whereTo.value.length > 0) {
                    // This empties only the destination text, and unlike the origin's clear it
                    // does not call the planner.
                    val onClear = remember { { whereTo.value = "" } }
                    IconButton(
                        onClick = onClear,
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(Icons.Default.Close, contentDescription = strings.translate("common.clear"))
                    }
                }
                // LocationSuggestions sits inside the destination row and receives query.value,
                // which is read during composition, so any change to query recomposes this call
                // with the new text.
                LocationSuggestions(onSuggestionSelected, query.value, null)
            }
        }
    }
}

/**
 * One-line route field with no frame of its own: [placeholder] shows while [value] is empty
 * ([ContentLambda] kind 0).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LocationTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    textStyle: TextStyle,
    modifier: Modifier
) {
    // singleLine keeps the input on one line. The object from ContentLambda(0, value, placeholder)
    // is cast to the decoration type BasicTextField expects, and the UNCHECKED_CAST suppression
    // covers that cast. value is passed to both, so the decoration sees the same text as the
    // field.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        singleLine = true,
        decorationBox = ContentLambda(0, value, placeholder) as @Composable (@Composable () -> Unit) -> Unit
    )
}
