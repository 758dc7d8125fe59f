/*
 * Draws a ride summary card. It has a driver row with avatar, name and one-decimal rating, and a
 * vehicle block with photo, make/model and licence plate, optionally followed by call, message and
 * share buttons. Each photo accepts either a base64 data URI, decoded to a bitmap in place, or any
 * other string handed to Coil for async loading. When the value is null, empty or undecodable, an
 * icon is shown instead. Call and message launch dialer and SMS intents through the passed
 * Context, while share only sets the caller's showShareSheet flag.
 */
package app.rider.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.favorites.LanguageViewModel
import app.theme.AppTheme
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import com.brirotix.rider.shared.models.DriverDetail
import com.brirotix.rider.shared.models.RideRequest
import com.brirotix.rider.shared.models.VehicleDetail

/**
 * Display text (name, rating, make, model, plate, phone) arrives as separate plain values. driver
 * and vehicle are read here only for their image_url, so a null driver or vehicle just means the
 * fallback icon.
 */
@Composable
internal fun RideDetailsCard(
    hideActions: Boolean,
    accentColor: Color,
    driver: DriverDetail?,
    languageViewModel: LanguageViewModel,
    driverName: String,
    driverRating: Float,
    vehicle: VehicleDetail?,
    vehicleMake: String,
    vehicleModel: String,
    licensePlate: String,
    driverPhone: String,
    context: Context,
    ride: RideRequest?,
    showShareSheet: MutableState<Boolean>,
) {
    // The card stacks two parts: the driver/vehicle header row and, unless hideActions is true,
    // the action row.
    Column(modifier = Modifier.padding(AppTheme.spacingLarge)) {
        // The driver section is weighted and the vehicle section is not. Compose therefore
        // measures the vehicle block at its natural width first, and the driver section takes
        // whatever width is left.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Driver Row
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 56dp circle with a faint accent fill and border. The fill stays visible behind
                // whatever the avatar draws, or on its own while nothing is drawn yet.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(accentColor.copy(alpha = 0.12f))
                        .border(1.5.dp, accentColor.copy(alpha = 0.3f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    val driverImage = driver?.image_url
                    // There are three cases: a data URI is decoded inline, any other non-empty
                    // string is treated as a loadable image model, and null or empty gets the
                    // person icon.
                    if (driverImage != null && driverImage.isNotEmpty()) {
                        if (driverImage.startsWith("data:image")) {
                            // Takes everything after the marker, e.g. "data:image/png;base64,AAAA"
                            // becomes "AAAA". If the marker is absent, it is empty: no bitmap.
                            val base64 = driverImage.substringAfter("base64,", "")
                            // This decode runs in the composable body on the current thread, not
                            // through Coil, so it is repeated whenever this part recomposes.
                            val imageBytes = Base64.decode(base64, Base64.DEFAULT)
                            // decodeByteArray returns null when the bytes are not an image format
                            // Android can decode, and that null selects the icon fallback below.
                            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                            if (bitmap != null) {
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = languageViewModel.translate("common.driver"),
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Default.Person,
                                    contentDescription = languageViewModel.translate("common.driver"),
                                    modifier = Modifier.size(28.dp),
                                    tint = accentColor
                                )
                            }
                        } else {
                            // Coil loads the string asynchronously. No placeholder or error
                            // content is set, so the circle shows only its accent fill until the
                            // load succeeds, and stays that way if it fails.
                            AsyncImage(
                                model = driverImage,
                                contentDescription = languageViewModel.translate("common.driver"),
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }
                    } else {
                        // This branch covers a missing image_url, including a null driver.
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = languageViewModel.translate("common.driver"),
                            modifier = Modifier.size(28.dp),
                            tint = accentColor
                        )
                    }
                }

                Spacer(modifier = Modifier.width(AppTheme.spacingMedium))

                Column {
                    Text(
                        text = driverName,
                        color = AppTheme.textPrimary(),
                        fontSize = AppTheme.fontSizeTitle,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Star,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = AppTheme.ratingStarColor
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                        // Formats with one decimal in the default locale. For example, 4.83f shows
                        // as 4.8, or as 4,8 where the comma is the decimal separator.
                        Text(
                            text = String.format("%.1f", driverRating),
                            color = AppTheme.textPrimary(),
                            fontSize = AppTheme.fontSizeCaption,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

            // Vehicle Info
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The vehicle photo follows the same three-way choice as the avatar, but in a 48dp
                // rounded square with the car icon as fallback.
                val vehicleImage = vehicle?.image_url
                // Background and border are applied only to the placeholder box. The loaded Image
                // and SubcomposeAsyncImage get just the size and clip.
                val vehicleBoxModifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppTheme.surfaceVariant())
                    .border(1.dp, AppTheme.outline(), RoundedCornerShape(10.dp))
                // Kept as a composable lambda so every fallback path (undecodable data URI,
                // loading or failed remote image, no URL) draws the identical box.
                val vehiclePlaceholder = @Composable {
                    Box(modifier = vehicleBoxModifier, contentAlignment = Alignment.Center) {
                        Icon(
                            imageVector = Icons.Default.DirectionsCar,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
                if (vehicleImage != null && vehicleImage.isNotEmpty()) {
                    if (vehicleImage.startsWith("data:image")) {
                        // Uses the same marker split as the driver avatar.
                        val base64 = vehicleImage.substringAfter("base64,", "")
                        val imageBytes = Base64.decode(base64, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        if (bitmap != null) {
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "Vehicle photo",
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(RoundedCornerShape(10.dp)),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            vehiclePlaceholder()
                        }
                    } else {
                        // Unlike the avatar, this uses SubcomposeAsyncImage so the content lambda
                        // can choose what to draw from the painter's current state.
                        SubcomposeAsyncImage(
                            model = vehicleImage,
                            contentDescription = "Vehicle photo",
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            contentScale = ContentScale.Crop
                        ) {
                            // Shows the placeholder until the image has loaded
                            val state by painter.state.collectAsState()
                            // Only Success draws the image. Loading, Error and Empty all keep the
                            // car placeholder, so a broken URL never leaves an empty slot.
                            if (state is AsyncImagePainter.State.Success) {
                                SubcomposeAsyncImageContent()
                            } else {
                                vehiclePlaceholder()
                            }
                        }
                    }
                } else {
                    vehiclePlaceholder()
                }
                Spacer(modifier = Modifier.width(AppTheme.spacingSmall))

                // Right-aligned text column. Each line appears only when its value is non-empty,
                // so with no make, model or plate the column stays empty.
                Column(horizontalAlignment = Alignment.End) {
                    // Vehicle make and model
                    if (vehicleMake.isNotEmpty() || vehicleModel.isNotEmpty()) {
                        // Joins the two values with a space and trims the ends. For example, make
                        // "A" with an empty model gives "A " and then "A".
                        Text(
                            text = "$vehicleMake $vehicleModel".trim(),
                            color = AppTheme.textSecondary(),
                            fontSize = AppTheme.fontSizeBody,
                            fontWeight = FontWeight.Medium
                        )
                        // The gap sits inside the if, so the plate moves up when there is no
                        // make/model line.
                        Spacer(modifier = Modifier.height(4.dp))
                    }

                    // License plate
                    if (licensePlate.isNotEmpty()) {
                        // The plate is framed like a badge, using the same surfaceVariant and
                        // outline colours as the vehicle placeholder.
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = AppTheme.surfaceVariant(),
                            border = BorderStroke(1.dp, AppTheme.outline())
                        ) {
                            Text(
                                text = licensePlate,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                            )
                        }
                    }
                }
            }
        }

        // Action Buttons
        if (!hideActions) {
            // Omitted along with the buttons when hideActions is true.
            Spacer(modifier = Modifier.height(AppTheme.spacingLarge))
            // Three buttons split the width equally through weight(1f). Each gets a boolean next
            // to its handler: a non-empty driverPhone for call and message, and for share a
            // ride_id that is neither null nor blank. A null ride also yields false.
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacingMedium)) {
                // Call Button
                RideActionButton(
                    Icons.Default.Call,
                    languageViewModel.translate("ride.call"),
                    Modifier.weight(1f),
                    driverPhone.isNotEmpty(),
                    remember(driverPhone, context) {
                        {
                            // The handler repeats the phone check, so nothing launches for an
                            // empty number whatever RideActionButton does with the flag. remember
                            // is keyed on driverPhone and context, so a changed number gets a
                            // fresh handler.
                            if (driverPhone.isNotEmpty()) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed.
                                val intent = Intent(Intent.ACTION_DIAL, "tel:$driverPhone".toUri())
                                context.startActivity(intent)
                            }
                        }
                    }
                )

                // Message Button
                RideActionButton(
                    Icons.Default.Message,
                    languageViewModel.translate("ride.message"),
                    Modifier.weight(1f),
                    driverPhone.isNotEmpty(),
                    remember(driverPhone, context) {
                        {
                            if (driverPhone.isNotEmpty()) {
                                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed
                                // to the driver's number.
                                val intent = Intent(Intent.ACTION_SENDTO, "smsto:$driverPhone".toUri())
                                context.startActivity(intent)
                            }
                        }
                    }
                )

                // Share Button
                RideActionButton(
                    Icons.Default.Share,
                    languageViewModel.translate("ride.shareTrip"),
                    Modifier.weight(1f),
                    !ride?.ride_id.isNullOrBlank(),
                    remember { { showShareSheet.value = true } }
                )
            }
        }
    }
}
