/*
 * Shows one ride's receipt screen. A keyed effect first fetches the ride, ignoring failures, then
 * runs ReceiptLoader with the three shared states. The body reads loading and receiptState to pick
 * a spinner or the card. ReceiptCard gets the same receiptState, so its paid label follows later
 * updates to it.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.favorites.currencyLabel
import app.theme.AppTheme
import com.brirotix.rider.shared.models.Receipt
import com.brirotix.rider.shared.models.RideRequest

/**
 * The receipt of the ride [rideId]: a top bar with a back button, a spinner while the receipt
 * loads (ReceiptLoader), then the receipt card (ReceiptCard). SYP amounts are whole units, every
 * other currency is in cents.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReceiptContent(
    onBack: () -> Unit,
    rideId: String,
    viewModel: RideViewModel,
    languageViewModel: LanguageViewModel,
) {
    val rideRequest = remember { mutableStateOf<RideRequest?>(null) }
    val loading = remember { mutableStateOf(true) }
    val receiptState = remember { mutableStateOf<Receipt?>(null) }
    // Keyed on rideId, so a new id cancels the running load and starts over.
    LaunchedEffect(rideId) {
        // The ride too (GetRide), for its route, payment and id on the card.
        try { rideRequest.value = viewModel.repository.getRide(rideId) } catch (_: Exception) {}
        // Runs only after getRide has returned or failed, so a missing ride still lets the receipt
        // load, and the card shows fallbacks for route and id.
        ReceiptLoader(rideId, viewModel, rideRequest, loading, receiptState)()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(languageViewModel.translate("ride.receipt")) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = languageViewModel.translate("common.back"))
                }
            },
        )
        val receipt = receiptState.value
        // When loading is false and no receipt arrived, only the top bar is shown, with no error
        // text.
        if (loading.value && receipt == null) {
            CircularProgressIndicator(modifier = Modifier.padding(AppTheme.screenPadding))
        } else if (receipt != null) {
            // Worked example: SYP 1500 gives "%.0f" and divisor 1.0, so "1500". USD 1250 gives
            // "%.2f" and divisor 100.0, so "12.50".
            val isSyp = receipt.currency == "SYP"
            val amountFormat = if (isSyp) "%.0f" else "%.2f"
            val centsDivisor = if (isSyp) 1.0 else 100.0
            val symbol = languageViewModel.currencyLabel(receipt.currency)
            // The total comes from subtotal_cents, with the symbol prepended directly, and is not
            // summed from line_items.
            val total = symbol + String.format(amountFormat, receipt.subtotal_cents / centsDivisor)
            // The card scrolls on its own below the fixed top bar.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                (ReceiptCard(
                    AppTheme.brand,
                    languageViewModel,
                    receipt.line_items,
                    rideRequest.value,
                    total,
                    symbol,
                    amountFormat,
                    centsDivisor,
                    receiptState,
                ) as @Composable () -> Unit)()
            }
        }
    }
}
