/*
 * Composable building blocks for the app's action buttons, each driven by a Boolean MutableState
 * that the caller owns. The four RowScope extensions are meant for a Button's content slot. Each
 * shows either a small CircularProgressIndicator or a translated label, and reads the flag's value
 * during composition so that a change to the flag recomposes it. ItemActionButton instead draws a
 * full-width button whose only effect is to set showForm to true, leaving the reaction to that
 * flag to whoever reads it.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.rider.ui.theme.ButtonCornerRadius
import app.rider.ui.theme.ButtonHeight
import app.rider.ui.theme.ButtonTextColor
import app.rider.ui.theme.ButtonTextSize
import app.rider.ui.theme.CancelTextColor
import app.rider.ui.theme.GradientEnd
import app.rider.ui.theme.GradientStart
import app.rider.ui.theme.ItemSpacing
import app.rider.ui.theme.OnGradientColor

@Composable
fun RowScope.SaveChangesButtonContent(strings: LanguageViewModel, isSaving: MutableState<Boolean>) {
    // The flag is only read here and nothing in this function resets it, so the 20 dp spinner
    // stays until the flag is set back to false elsewhere.
    if (isSaving.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = ButtonTextColor,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = strings.translate("account.saveChanges"),
            color = ButtonTextColor,
            fontSize = ButtonTextSize
        )
    }
}

@Composable
fun LazyItemScope.ItemActionButton(strings: LanguageViewModel, showForm: MutableState<Boolean>) {
    // Clicking only writes true into showForm; whatever form it opens is shown by the code reading
    // that state, and nothing here sets it back to false.
    Button(
        onClick = { showForm.value = true },
        modifier = Modifier
            .fillMaxWidth()
            .height(ButtonHeight),
        shape = RoundedCornerShape(ButtonCornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
    ) {
        ItemActionButtonLabel(strings)
    }
    // The spacer is emitted after the button in the same LazyItemScope item, so consecutive items
    // are separated by ItemSpacing.
    Spacer(modifier = Modifier.height(ItemSpacing))
}

@Composable
fun RowScope.SignInButtonContent(strings: LanguageViewModel, isSigningIn: MutableState<Boolean>) {
    // Unlike the other content builders, this one fills the content area it is given with a
    // horizontal GradientStart to GradientEnd brush and centres the spinner or label on it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.horizontalGradient(listOf(GradientStart, GradientEnd))),
        contentAlignment = Alignment.Center
    ) {
        if (isSigningIn.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = OnGradientColor,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = strings.translate("login.signIn"),
                color = OnGradientColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun RowScope.CreateAccountButtonContent(strings: LanguageViewModel, isRegistering: MutableState<Boolean>) {
    // The 24 dp spinner here is larger than the 20 dp ones used for saving and cancelling, and the
    // label uses SemiBold weight.
    if (isRegistering.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = ButtonTextColor,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = strings.translate("register.createAccount"),
            color = ButtonTextColor,
            fontSize = ButtonTextSize,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
fun RowScope.CancelRideButtonContent(strings: LanguageViewModel, isCancelling: MutableState<Boolean>) {
    // Both the spinner and the label use CancelTextColor rather than ButtonTextColor, and the text
    // keeps the default font size.
    if (isCancelling.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = CancelTextColor,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = strings.translate("ride.cancelRide"),
            color = CancelTextColor
        )
    }
}
