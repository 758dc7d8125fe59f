/*
 * Renders one of a fixed set of small Compose fragments, chosen by the integer index given at
 * construction, with every visible string looked up through the language view model's translate
 * call. The two-argument invoke casts its first argument to a Composer and passes a lambda calling
 * the composable invoke to ComposerCalls.run, so an instance can stand where a composable lambda
 * is expected. Many indices draw the same kind of fragment with only the key changed. Index 22
 * builds a second instance with index 21 to draw its field label, so those two branches are tied
 * together.
 */
package app.rider.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.LanguageViewModel
import app.theme.AppTheme

/** Composable content picked by [caseIndex]; index 21 is the label of the promo-code field. */
class ScreenContent(val resources: LanguageViewModel, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    /** As a composable lambda (Composer, changed flags), as a button surface takes it: draws [invoke]. */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposerCalls.run(composer as androidx.compose.runtime.Composer) { invoke() }

    /**
     * Must run inside composition; only caseIndex picks the branch, so a given instance always
     * draws the same fragment.
     */
    @Composable
    operator fun invoke() {
        // Indices 0 to 22 each have their own branch; any other value, negatives included, falls
        // to the else branch and draws the register heading.
        when (caseIndex) {
            0 -> {
                // Indices 0 to 3 show one translated key as plain Text with no styling, the same
                // pattern used for 5 to 9, 11 to 14, 17, 18 and 21.
                Text(text = resources.translate("location.placeName"))
            }

            1 -> {
                Text(text = resources.translate("location.placeNameHint"))
            }

            2 -> {
                Text(text = resources.translate("location.address"))
            }

            3 -> {
                Text(text = resources.translate("rating.addComment"))
            }

            // Indices 4 and 19 draw the same back arrow at the icon's default size, unlike index
            // 10, which sizes it to 20 dp; the translated description is what screen readers
            // announce.
            4 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = resources.translate("common.back"),
                    tint = AppTheme.outlineTint(),
                )
            }

            // Indices 5 to 9 follow the register form's fields in order: first name, last name,
            // phone, email, password.
            5 -> {
                Text(text = resources.translate("register.firstName"))
            }

            6 -> {
                Text(text = resources.translate("register.lastName"))
            }

            7 -> {
                Text(text = resources.translate("register.phone"))
            }

            8 -> {
                Text(text = resources.translate("register.email"))
            }

            9 -> {
                Text(text = resources.translate("register.password"))
            }

            10 -> {
                // fillMaxSize makes the box take all the space its parent allows, so the 20 dp
                // arrow sits centred in that space.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = resources.translate("common.back"),
                        modifier = Modifier.size(20.dp),
                        tint = AppTheme.outlineTint(),
                    )
                }
            }

            11 -> {
                Text(text = resources.translate("ride.cancelThisRide"))
            }

            12 -> {
                Text(
                    text = resources.translate("ride.noDriversFound"),
                )
            }

            // Indices 12 and 13 give the title and the message of the no-drivers case as two
            // separate fragments; neither sets a style, so both use the surrounding text style.
            13 -> {
                Text(
                    text = resources.translate("ride.noDriversFoundMessage"),
                )
            }

            14 -> {
                Text(text = resources.translate("ride.shareTrip"))
            }

            15 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The description uses the ride.cancelRide key, which index 17 shows as plain
                    // text, so the icon and the text form announce the same phrase.
                    Icon(
                        imageVector = Icons.Filled.Logout,
                        contentDescription = resources.translate("ride.cancelRide"),
                        modifier = Modifier.size(20.dp),
                        tint = AppTheme.outlineTint(),
                    )
                }
            }

            16 -> {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16f.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null description makes accessibility services skip the icon, so only the
                    // text beside it is read.
                    Icon(
                        imageVector = Icons.Filled.CloudOff,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.onPrimaryColor,
                    )
                    // The 8 dp spacer keeps the 16 dp icon off the text; both use onPrimaryColor,
                    // so the row reads in one colour.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = resources.translate("ride.savedOffline"),
                        color = AppTheme.onPrimaryColor,
                        fontSize = AppTheme.iconSizeNarrow,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            17 -> {
                Text(text = resources.translate("ride.cancelRide"))
            }

            18 -> {
                Text(text = resources.translate("ride.choosePayment"))
            }

            19 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = resources.translate("common.back"),
                    tint = AppTheme.outlineTint(),
                )
            }

            20 -> {
                // Unlike the plain labels, this note sets its own padding, a ripple-tint colour
                // and the narrow size.
                Text(
                    text = resources.translate("security.footerNote"),
                    modifier = Modifier.padding(AppTheme.spacing12),
                    color = AppTheme.rippleTint(),
                    fontSize = AppTheme.iconSizeNarrow,
                )
            }

            // This branch also draws index 22's field label, so any change here changes that label
            // too.
            21 -> {
                Text(text = resources.translate("wallet.enterPromoCode"))
            }

            22 -> {
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = resources.translate("wallet.promoCodes"),
                        color = AppTheme.outlineTint(),
                        fontSize = AppTheme.titleFontSize,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The 4 dp gap sits between title and subtitle, and the 12 dp gap below keeps
                    // the subtitle off the text field.
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = resources.translate("wallet.promoSubtitle"),
                        color = AppTheme.rippleTint(),
                        fontSize = AppTheme.iconSizeNarrow,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The label lambda creates a fresh ScreenContent with index 21 and calls its
                    // composable invoke, drawing the translated enter-promo-code text as the
                    // field's label.
                    OutlinedTextField(
                        value = "",
                        onValueChange = { },
                        modifier = Modifier.fillMaxWidth(),
                        label = { ScreenContent(resources, 21)() },
                        singleLine = true,
                        shape = RoundedCornerShape(AppTheme.spacingMedium),
                    )
                }
            }

            else -> {
                // Reached for every index outside 0 to 22; this is the only branch with fixed
                // sizing, 17 sp bold, instead of an AppTheme value.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = resources.translate("welcome.register"),
                        color = AppTheme.primaryColor(),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
