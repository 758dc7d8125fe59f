/*
 * Draws the receipt's payment-method chip as a single Compose row. The class takes the
 * two-argument function shape, casts its first argument to a Composer and hands the row body to
 * ComposerCalls.run.
 */
package app.rider.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import com.brirotix.rider.shared.models.RideRequest

/**
 * Body of the receipt's payment-method chip ([kind] 2): a wallet icon, "Payment" and the method's
 * label, then the account the ride is paid from.
 */
class PaymentChipContent(
    private val strings: LanguageViewModel,
    private val kind: Int,
    private val label: String,
    private val ride: RideRequest,
) : Function2<Any?, Any?, Any?> {
    /**
     * The first argument must be a Composer, or the cast throws a ClassCastException before
     * anything is drawn.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as Composer) {
            // The 8 dp spacing separates the icon and both texts, and vertical centring keeps the
            // 16 dp icon level with the text.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.AccountBalanceWallet, contentDescription = null, modifier = Modifier.size(16.dp))
                // Joins the translated "receipt.payment" string, a colon and label; for example,
                // label "Card" gives "<translation>: Card".
                Text(strings.translate("receipt.payment") + ": " + label, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // The account string is shown as stored, untranslated, at the heading's size but
                // in regular weight.
                Text(ride.payment_account, fontSize = 13.sp)
            }
        }
}
