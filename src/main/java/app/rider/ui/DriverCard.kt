/*
 * Draws one row with the driver's photo, a text column and a vehicle picture. The text column
 * holds the driver's first name above a service-and-fare line. Each image URL takes one of three
 * paths: a data:image URL is decoded in place from its base64 part, any other non-empty URL is
 * loaded by Coil, and a missing or empty one gives an accent-tinted icon. The fare is read from
 * the ride state each time show composes, so a new value in that state shows up on recomposition.
 */
package app.rider.ui

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.favorites.formatCurrency
import app.theme.AppTheme
import coil.compose.AsyncImage
import com.brirotix.rider.shared.models.DriverDetail
import com.brirotix.rider.shared.models.RideRequest
import com.brirotix.rider.shared.models.VehicleDetail

/**
 * accentColor is the accent. It tints the icons and, faded, fills the photo circle and the vehicle tile.
 */
class DriverCard(
    private val accentColor: Color,
    private val vehicleDetail: VehicleDetail?,
    private val driverDetail: DriverDetail?,
    private val strings: LanguageViewModel,
    private val serviceName: String,
    private val ride: MutableState<RideRequest?>
) {
    @Composable
    fun show() {
        // The photo circle, the text column and the vehicle tile share one row, and weight(1f)
        // gives the text column whatever width the two fixed-size images leave.
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).background(accentColor.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                val photoUrl = driverDetail?.image_url
                if (!photoUrl.isNullOrEmpty()) {
                    if (photoUrl.startsWith("data:image")) {
                        // Without "base64," there is nothing to decode, and the person icon is
                        // shown.
                        val base64 = photoUrl.substringAfter("base64,", "")
                        val bytes = Base64.decode(base64, Base64.DEFAULT)
                        // decodeByteArray returns null when the bytes are not an image, so the
                        // bitmap is checked before it is drawn.
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        if (bitmap != null) Image(bitmap.asImageBitmap(), strings.translate("common.driver"), Modifier.fillMaxSize().clip(CircleShape), contentScale = ContentScale.Crop)
                        else Icon(Icons.Default.Person, null, Modifier.size(24.dp), tint = accentColor)
                    } else {
                        // Any URL that is not a data:image URL goes to Coil's AsyncImage, which
                        // loads it asynchronously and fills the 48dp circle with a crop.
                        AsyncImage(photoUrl, strings.translate("common.driver"), Modifier.fillMaxSize().clip(CircleShape), contentScale = ContentScale.Crop)
                    }
                } else {
                    Icon(Icons.Default.Person, null, Modifier.size(24.dp), tint = accentColor)
                }
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // With no driver first name, the translated ride.status.driverArrived text takes
                // its place.
                Text(driverDetail?.first_name ?: strings.translate("ride.status.driverArrived"), color = AppTheme.outlineTint(), fontSize = AppTheme.iconSizeMini, fontWeight = FontWeight.SemiBold)
                val rideFare = ride.value?.fare
                val currency = rideFare?.currency ?: "USD"
                // SYP amounts are taken as whole units, and every other currency is taken as
                // cents, including USD, which is used when the fare names no currency.
                val isSyp = currency == "SYP"
                val symbol = strings.formatCurrency(currency)
                // Example: a total_cents of 1234 shows as 12.34 for USD, while 1234 for SYP shows
                // as 1234 with no decimals.
                val divisor = if (isSyp) 1.0 else 100.0
                val fmt = if (isSyp) "%.0f" else "%.2f"
                // Only the first character is upper-cased, so "economy" becomes "Economy", and an
                // empty name stays empty, leaving the line to start with the separator.
                val displayName = serviceName.let { if (it.isNotEmpty()) it.replaceFirstChar { c -> c.uppercase() } else it }
                // A missing ride or fare counts as 0 cents, which shows as 0.00 for USD.
                val cents = ride.value?.fare?.total_cents ?: 0
                Text("$displayName · $symbol${String.format(fmt, cents / divisor)}", color = AppTheme.rippleTint(), fontSize = AppTheme.iconSizeNarrow)
            }
            val vehicleUrl = vehicleDetail?.image_url
            if (!vehicleUrl.isNullOrEmpty()) {
                if (vehicleUrl.startsWith("data:image")) {
                    val base64 = vehicleUrl.substringAfter("base64,", "")
                    val bytes = Base64.decode(base64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    // A vehicle image that fails to decode leaves this spot empty, where the
                    // driver photo would fall back to an icon.
                    if (bitmap != null) Image(bitmap.asImageBitmap(), "Vehicle photo", Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
                } else {
                    AsyncImage(vehicleUrl, "Vehicle photo", Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
                }
            } else {
                // With no vehicle URL, a 44dp rounded tile with a 12% accent fill and a car icon
                // takes the same size as the image variants.
                Box(
                    modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(accentColor.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Default.DirectionsCar, null, Modifier.size(22.dp), tint = accentColor)
                }
            }
        }
    }
}
