@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package app.rider.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.favorites.paymentMethodLabel
import com.brirotix.rider.shared.api.PaymentMethodInfo

// Rows and button contents of the payment picker, the profile header and the account list.

/**
 * One payment method of the picker: a radio button, the method's name and, when there is one, its
 * account line. A tap anywhere on the row picks it.
 */
@Composable
fun PaymentMethodOption(label: String, account: String?, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = checked, onClick = onClick)
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            Text(label, fontSize = 15.sp, fontWeight = if (checked) FontWeight.SemiBold else FontWeight.Medium)
            if (account != null) {
                Text(account, fontSize = 12.sp)
            }
        }
    }
}

/** A payment method as the picker lists it, and whether it is the rider's pick. */
class PaymentOption(@JvmField val method: PaymentMethodInfo, @JvmField val selected: Boolean)

/** [PaymentMethodOption] for [option]: its translated name and, when it has one, its account line. */
@Composable
fun PaymentMethodItem(option: PaymentOption, strings: LanguageViewModel, onClick: () -> Unit) {
    PaymentMethodOption(paymentMethodLabel(strings, option.method.id), option.method.description.ifBlank { null }, option.selected, onClick)
}

/** The edit icon inside the profile header's round button. */
@Composable
fun ProfileEditButtonContent(strings: LanguageViewModel) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(Icons.Filled.Edit, contentDescription = strings.translate("account.editProfile"), modifier = Modifier.size(20.dp))
    }
}

/** Confirm button content: a spinner while [busy] holds true, the "Confirm" label otherwise. */
@Composable
fun ConfirmButtonContent(strings: LanguageViewModel, busy: MutableState<Boolean>) {
    if (busy.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Text(strings.translate("common.confirm"), fontWeight = FontWeight.SemiBold)
    }
}

/** Label of the list's full-width action button: add a saved place. */
@Composable
fun ItemActionButtonLabel(strings: LanguageViewModel) {
    Text(strings.translate("favorites.addPlace"), color = Color.White, fontWeight = FontWeight.SemiBold)
}
