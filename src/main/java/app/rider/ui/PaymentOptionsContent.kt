/*
 * Draws one of three Compose layouts, chosen by which constructor built the object: a profile
 * header with an edit button, a ride confirm button, or a payment method list. Each constructor
 * sets variant and stores its arguments in the same four untyped fields, primaryState,
 * secondaryState, payload and receiver. invoke() branches on variant and casts those fields back
 * to the types that constructor stored. A field therefore means something different in each
 * variant, and the casts in each branch must match the matching constructor, or rendering fails
 * with a ClassCastException.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.favorites.PaymentMethodViewModel
import app.favorites.RideViewModel
import app.favorites.paymentMethodLabel
import app.theme.AppTheme
import com.brirotix.rider.shared.api.MapConfig
import com.brirotix.rider.shared.api.PaymentMethodInfo

@Suppress("UNCHECKED_CAST")
class PaymentOptionsContent {
    // Selects which of the three layouts invoke() renders.
    private val variant: Int
    /**
     * Holds the first name in variant 0, the busy flag in variant 1 and the selected method id in
     * variant 2.
     */
    private val primaryState: MutableState<*>
    /**
     * Holds the last name in variant 0, the requested flag passed to confirm() in variant 1 and
     * the picker visibility flag in variant 2.
     */
    private val secondaryState: MutableState<*>
    /**
     * Holds the email state in variant 0, the ride type string in variant 1 and the MapConfig
     * state in variant 2.
     */
    private val payload: Any
    /**
     * Holds the editing flag in variant 0, a RideViewModel in variant 1 and a
     * PaymentMethodViewModel in variant 2.
     */
    private val receiver: Any
    private val strings: LanguageViewModel

    /**
     * Variant 0 is the profile header: the two name states form the display name, emailState is
     * the caption and editingState is set by the edit button.
     */
    constructor(
        firstNameState: MutableState<String>,
        lastNameState: MutableState<String>,
        emailState: MutableState<String>,
        editingState: MutableState<Boolean>,
        strings: LanguageViewModel,
    ) {
        variant = 0
        primaryState = firstNameState
        secondaryState = lastNameState
        payload = emailState
        receiver = editingState
        this.strings = strings
    }

    constructor(
        rideType: String,
        viewModel: RideViewModel,
        busyState: MutableState<Boolean>,
        requestedState: MutableState<Boolean>,
        strings: LanguageViewModel,
    ) {
        // Variant 1: rideType and viewModel go to confirm(), and busyState is the busy flag that disables
        // the button.
        variant = 1
        payload = rideType
        receiver = viewModel
        primaryState = busyState
        secondaryState = requestedState
        this.strings = strings
    }

    constructor(
        strings: LanguageViewModel,
        paymentMethodViewModel: PaymentMethodViewModel,
        selectedMethodState: MutableState<String>,
        pickerVisibleState: MutableState<Boolean>,
        configState: MutableState<MapConfig>,
    ) {
        // Variant 2: selectedMethodState holds the selected method id, and pickerVisibleState is the visibility
        // flag cleared on a pick.
        variant = 2
        this.strings = strings
        receiver = paymentMethodViewModel
        primaryState = selectedMethodState
        secondaryState = pickerVisibleState
        payload = configState
    }

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // The same 16dp value is used both for the outer padding and for the gap between
                // the avatar and the text column.
                val padding = 16.dp
                Row(
                    modifier = Modifier.padding(padding).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .background(AppTheme.containerColor()),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Person,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = AppTheme.onSurfaceTint(),
                        )
                    }
                    Spacer(modifier = Modifier.width(padding))
                    Column(modifier = Modifier.weight(1f)) {
                        // The two parts are joined with a space and then trimmed, so "Ann" with an
                        // empty last name shows "Ann" with no trailing space, and two empty names
                        // show an empty line.
                        Text(
                            text = ((primaryState.value as String) + " " + (secondaryState.value as String)).trim(),
                            color = AppTheme.onSurfaceTint(),
                            fontSize = AppTheme.subtitleFontSize,
                            fontWeight = FontWeight.Medium,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = (payload as MutableState<String>).value,
                            color = AppTheme.iconColor(),
                            fontSize = AppTheme.captionFontSize,
                        )
                    }
                    // Tapping the button only sets the editing flag to true; nothing in this class
                    // sets it back to false.
                    Surface(
                        modifier = Modifier
                            .size(40.dp)
                            .clickable { (receiver as MutableState<Boolean>).value = true },
                        shape = CircleShape,
                        color = AppTheme.containerColor(),
                    ) {
                        ProfileEditButtonContent(strings)
                    }
                }
            }

            1 -> {
                val busyState = primaryState as MutableState<Boolean>
                // The button stays disabled for as long as the busy flag is true. Reading the flag
                // here means the button recomposes when the flag changes.
                val enabled = !busyState.value
                val rideType = payload as String
                val viewModel = receiver as RideViewModel
                val confirmState = secondaryState as MutableState<Boolean>
                // The click hands the ride type and the requested-flag state to confirm(), and
                // confirm() decides what to write into that state.
                Button(onClick = { viewModel.confirm(rideType, confirmState) }, enabled = enabled) {
                    ConfirmButtonContent(strings, busyState)
                }
            }

            else -> {
                Column {
                    // Cash is always listed first, whatever the config contains, and it is matched
                    // by the literal id "cash".
                    val cashLabel = paymentMethodLabel(strings, "cash")
                    val selectedState = primaryState as MutableState<String>
                    val isCash = (selectedState.value == "cash")
                    val paymentMethodViewModel = receiver as PaymentMethodViewModel
                    val visibleState = secondaryState as MutableState<Boolean>
                    // Picking an option selects it through the view model and then clears the
                    // visibility flag, which closes the picker.
                    PaymentMethodOption(cashLabel, null, isCash) {
                        paymentMethodViewModel.selectPaymentMethod("cash")
                        visibleState.value = false
                    }
                    // Reading the config state's value here makes the list recompose when a new
                    // MapConfig is stored.
                    val methods: Iterable<PaymentMethodInfo> = ((payload as MutableState<MapConfig>).value.paymentMethods)
                    val list = ArrayList<PaymentMethodInfo>()
                    for (info in methods) {
                        // Only enabled methods are kept, and "cash" is skipped because it already
                        // has its own row. For example, cash, an enabled card and a disabled
                        // wallet leave only the card.
                        if (info.enabled && info.id != "cash") {
                            list.add(info)
                        }
                    }
                    for (info in list) {
                        val label = paymentMethodLabel(strings, info.id)
                        var account: String? = info.description
                        // A blank description becomes null, so the option shows no account line.
                        if (account!!.isBlank()) {
                            account = null
                        }
                        // A row is checked when its id equals the selected id, so at most one row
                        // of the list, or the cash row, appears checked.
                        val checked = (selectedState.value == info.id)
                        PaymentMethodOption(label, account, checked) {
                            paymentMethodViewModel.selectPaymentMethod(info.id)
                            visibleState.value = false
                        }
                    }
                }
            }
        }
    }
}
