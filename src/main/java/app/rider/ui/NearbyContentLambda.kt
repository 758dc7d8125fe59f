/*
 * Renders one of several small composables picked by the kind code, reading a shared MutableState
 * and translating labels through the language view model. Kind 0 shows a caption for the address
 * lookup state and kind 1 a count of nearby drivers. Every other kind shows a text button whose
 * handler and label come from StateActionLambda and LabelContentLambda with fixed codes, so each
 * branch casts the state to its own type.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.rider.actions.StateActionLambda
import app.theme.AppTheme

class NearbyContentLambda(
    private val state: MutableState<*>,
    private val strings: LanguageViewModel,
    private val kind: Int,
) {
    /**
     * Takes the same fields with the first two arguments swapped, so either order builds an equal
     * object.
     */
    constructor(strings: LanguageViewModel, state: MutableState<*>, kind: Int) : this(state, strings, kind)

    @Composable
    fun Content() {
        when (kind) {
            // Reading the state's value during composition subscribes this branch, so the caption
            // recomposes when the lookup state changes.
            0 -> when ((state as MutableState<AddressLookupState>).value) {
                // Idle emits nothing, so no caption takes space before a lookup starts.
                AddressLookupState.Idle -> {}
                AddressLookupState.Looking -> Text(
                    text = strings.translate("favorites.lookingUp"),
                    color = AppTheme.mutedText(),
                    fontSize = AppTheme.CaptionSize,
                )
                AddressLookupState.Found -> Text(
                    text = strings.translate("favorites.addressResolved"),
                    color = Color(0xFF4D8C57),
                    fontSize = AppTheme.CaptionSize,
                )
                AddressLookupState.NotFound -> Text(
                    text = strings.translate("favorites.addressNotFound"),
                    color = AppTheme.ErrorText,
                    fontSize = AppTheme.CaptionSize,
                )
            }
            1 -> {
                val drivers = state as MutableState<List<*>>
                Row(
                    modifier = Modifier.padding(horizontal = AppTheme.ScreenPadding, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Small status dot before the count
                    Box(Modifier.size(6.dp).clip(CircleShape).background(AppTheme.Accent))
                    Text(
                        text = String.format(strings.translate("home.nearbyDrivers"), drivers.value.size),
                        color = AppTheme.Accent,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            // remember keeps one handler instance across recompositions, and with no keys it is
            // not rebuilt if state or kind later differ at this call site.
            2 -> TextButton(onClick = remember { StateActionLambda(11, state) }) {
                LabelContentLambda(strings, 14).Content()
            }
            // Uses the same button pattern as kind 2 with its own handler and label codes; any
            // kind above 3 falls to the final branch.
            3 -> TextButton(onClick = remember { StateActionLambda(16, state) }) {
                LabelContentLambda(strings, 19).Content()
            }
            else -> TextButton(onClick = remember { StateActionLambda(20, state) }) {
                LabelContentLambda(strings, 21).Content()
            }
        }
    }
}
