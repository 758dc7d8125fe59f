/*
 * Draws the body of the ride status bottom sheet. It shows a drag handle and a status row with a
 * pulsing dot, a title, and optional destination and booker lines. While the sheet is expanded it
 * adds the ETA and distance, a driver card, and the trip total with a button. Content() only reads
 * values that arrive already computed. The one exception is the handle gesture, which receives
 * sheetOffsetState and expandedState and so shares them with the caller. expandedState gates
 * everything below the status row, and the trip flags choose which expanded sections appear.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brirotix.rider.shared.models.DriverDetail
import com.brirotix.rider.shared.models.RideRequest
import com.brirotix.rider.shared.models.VehicleDetail
import app.favorites.LanguageViewModel as Localizer
import app.favorites.currencyLabel
import app.theme.AppTheme

/**
 * Holds every input as a constructor property and has no logic beyond Content(). Strings such as
 * driverName, vehicleMake and licensePlate are passed unchanged to RideDetailsCard. The
 * MutableState fields are owned by the caller, so any write made through them is seen outside this
 * class.
 */
class RideStatusContent(
    val isTripCompleted: Boolean,
    val isOnTrip: Boolean,
    val isSearching: Boolean,
    val driver: DriverDetail?,
    val onTotalButtonClick: () -> Unit,
    val sheetOffsetState: MutableState<Float>,
    val expandedState: MutableState<Boolean>,
    val statusColor: Color,
    val pulseAlpha: State<Float>,
    val statusTitle: String,
    val rideRequest: RideRequest?,
    val showDestinationInRideStart: Boolean,
    val localizer: Localizer,
    val isDriverArriving: Boolean,
    val etaMinutes: Int,
    val distanceMeters: Double,
    val driverAccentColor: Color,
    val driverName: String,
    val driverRating: Float,
    val vehicle: VehicleDetail?,
    val vehicleMake: String,
    val vehicleModel: String,
    val licensePlate: String,
    val driverPhone: String,
    val context: Context,
    val showShareSheet: MutableState<Boolean>
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(
                horizontal = AppTheme.spacingLarge,
                vertical = AppTheme.spacingMedium
            )
        ) {
            // Drag handle of the sheet
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(40.dp)
                    .height(20.dp)
                    .pointerInput(Unit, remember { SheetHandleGesture(sheetOffsetState, expandedState) }),
                contentAlignment = Alignment.Center
            ) {
                // The inner 36x4 bar is the visible grip, while the outer 40x20 box takes the
                // touches, so the drag area is larger than what is drawn.
                Box(
                    modifier = Modifier
                        .width(36.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(AppTheme.cornerRadiusMedium))
                        .background(AppTheme.handleColor)
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.spacingSmall))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Pulsing status dot
                Box(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(statusColor.copy(alpha = pulseAlpha.value))
                )
                Spacer(modifier = Modifier.width(AppTheme.spacingSmall))
                // weight(1f) gives this column all the width left after the dot. That is what lets
                // the single-line texts ellipsize instead of widening the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = statusTitle,
                        color = AppTheme.textPrimary,
                        fontSize = AppTheme.fontSizeTitle,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    val address = rideRequest?.destination?.address
                    // The destination line needs the flag and an address with at least one
                    // non-whitespace character. A null rideRequest or destination hides it.
                    if (showDestinationInRideStart && !address.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = address,
                            color = AppTheme.textSecondary,
                            fontSize = AppTheme.fontSizeCaption,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    val bookedByName = rideRequest?.booked_by_name
                    // The booker line is the translated "ride.bookedBy" label, a space, then the
                    // name. A null or blank name hides the line entirely.
                    if (!bookedByName.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = localizer.translate("ride.bookedBy") + " " + rideRequest?.booked_by_name,
                            color = AppTheme.textSecondary,
                            fontSize = AppTheme.fontSizeCaption,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
            // When collapsed, only the handle and the status row are drawn. The ETA, driver card
            // and total sections all sit inside this check.
            if (expandedState.value) {
                // The ETA row appears only before the trip: none of completed, on trip or
                // searching may be true.
                if (!isTripCompleted && !isOnTrip && !isSearching) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 18.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // isDriverArriving only picks which translated template is used. Both
                        // templates receive etaMinutes as their single format argument.
                        val etaText = if (isDriverArriving) {
                            String.format(localizer.translate("ride.arrivingIn"), etaMinutes)
                        } else {
                            String.format(localizer.translate("ride.etaMin"), etaMinutes)
                        }
                        Text(
                            text = etaText,
                            color = AppTheme.textSecondary,
                            fontSize = AppTheme.fontSizeBody,
                            fontWeight = FontWeight.Medium
                        )
                        // A distance of zero or less hides both the separator and the distance
                        // text, leaving the ETA on its own.
                        if (distanceMeters > 0.0) {
                            Text(
                                text = "  \u00b7  ",
                                color = AppTheme.textTertiary,
                                fontSize = AppTheme.fontSizeBody
                            )
                            // For example, 1530.0 gives "1.5" plus the translated km label, and
                            // 850.7 gives "850" plus the meter label, since toInt truncates.
                            // String.format uses the default locale, so the decimal separator
                            // follows the device.
                            val distanceText = if (distanceMeters >= 1000.0) {
                                String.format("%.1f %s", distanceMeters / 1000, localizer.translate("ride.km"))
                            } else {
                                "${distanceMeters.toInt()} ${localizer.translate("ride.meter")}"
                            }
                            Text(
                                text = distanceText,
                                color = AppTheme.textSecondary,
                                fontSize = AppTheme.fontSizeBody,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(AppTheme.spacingMedium))
                // The card needs a non-null driver with a non-empty id and first name, and the
                // search must be over. Unlike the ETA row, it still shows during the trip and
                // after completion.
                if (driver != null && !driver.driver_id.isNullOrEmpty() &&
                    driver.first_name.isNotEmpty() && !isSearching
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(AppTheme.cornerRadiusLarge),
                        color = AppTheme.surfaceColor,
                        border = BorderStroke(0.5.dp, AppTheme.borderColor)
                    ) {
                        RideDetailsCard(
                            isTripCompleted,
                            driverAccentColor,
                            driver,
                            localizer,
                            driverName,
                            driverRating,
                            vehicle,
                            vehicleMake,
                            vehicleModel,
                            licensePlate,
                            driverPhone,
                            context,
                            rideRequest,
                            showShareSheet
                        )
                    }
                }
                if (isTripCompleted) {
                    Spacer(modifier = Modifier.height(AppTheme.spacingMedium))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = localizer.translate("ride.tripTotal"),
                            color = AppTheme.textSecondary,
                            fontSize = AppTheme.fontSizeBody,
                            fontWeight = FontWeight.Medium
                        )
                        // A missing request or fare gives 0 cents and "USD", and a zero total then
                        // renders as "--".
                        val totalCents = rideRequest?.fare?.total_cents ?: 0
                        val currency = rideRequest?.fare?.currency ?: "USD"
                        // SYP totals are not divided by 100 and are shown without decimals
                        val isSyp = currency == "SYP"
                        val symbol = localizer.currencyLabel(currency)
                        // Worked values: 1250 in USD gives the symbol plus "12.50", and 15000 in
                        // SYP gives the symbol plus "15000". Zero or a negative total gives "--"
                        // with no symbol.
                        val totalText = if (totalCents > 0) {
                            symbol + String.format(
                                if (isSyp) "%.0f" else "%.2f",
                                totalCents / (if (isSyp) 1.0 else 100.0)
                            )
                        } else {
                            "--"
                        }
                        Text(
                            text = totalText,
                            color = AppTheme.textPrimary,
                            fontSize = AppTheme.fontSizeHeadline,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    Spacer(modifier = Modifier.height(AppTheme.spacingMedium))
                    // The click goes straight to onTotalButtonClick. The label comes from
                    // TripTotalButtonLabel using the same localizer.
                    Button(
                        onClick = onTotalButtonClick,
                        modifier = Modifier.fillMaxWidth().height(AppTheme.buttonHeight),
                        shape = RoundedCornerShape(AppTheme.cornerRadiusMedium),
                        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.accentColor)
                    ) {
                        TripTotalButtonLabel(localizer)
                    }
                }
            }
        }
    }
}
