@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package app.rider.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.theme.AppTheme

// The parts of the account and ride screens that their restart lambdas (OptionListLambda,
// OptionRowLambda, StarRatingLambda, ToggleActionLambda) draw again.

/**
 * The ride options of the confirm sheet under [title]: one [VehicleInfoCard] per option of [items],
 * with the fare label of the same index in [options]; the card of [config] is the selected one.
 */
@Composable
fun showRideOptions(
    config: ApiRideOption,
    items: List<*>,
    options: List<*>,
    title: String,
    onSelect: () -> Unit,
    strings: LanguageViewModel,
) {
    Column(Modifier.fillMaxWidth()) {
        SectionTitle(title) {}
        items.forEachIndexed { index, item ->
            val option = item as ApiRideOption
            VehicleInfoCard(option, option.id == config.id, option.id, index, options.getOrNull(index)?.toString().orEmpty(), onSelect, strings)
        }
    }
}

/**
 * One ride option: car icon, name, seats and ETA, and its fare [label] at the end. The selected
 * card ([enabled]) is outlined in the brand colour; a tap runs [onSelect]. [key] tags the card.
 */
@Composable
fun VehicleInfoCard(
    option: ApiRideOption,
    enabled: Boolean,
    key: String,
    index: Int,
    label: String,
    onSelect: () -> Unit,
    strings: LanguageViewModel,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .testTag(key)
            .clickable(onClick = onSelect),
        shape = RoundedCornerShape(AppTheme.cardCornerRadius),
        border = BorderStroke(if (enabled) 2.dp else 1.dp, if (enabled) AppTheme.brand else AppTheme.borderColor),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.DirectionsCar, contentDescription = null, modifier = Modifier.size(28.dp), tint = AppTheme.brand)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(option.name, fontWeight = FontWeight.SemiBold, color = AppTheme.primaryTextColor())
                Text(
                    "${option.seats} \u00b7 " + String.format(strings.translate("ride.etaMinutes"), option.eta),
                    fontSize = AppTheme.captionFontSize,
                    color = AppTheme.secondaryTint,
                )
            }
            Text(label, fontWeight = FontWeight.Bold, color = AppTheme.primaryTextColor())
        }
    }
}

/** A section heading of the account screen, with the section's [content] below it. */
@Composable
fun SectionTitle(text: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            text,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
            fontSize = AppTheme.captionFontSize,
            fontWeight = FontWeight.SemiBold,
            color = AppTheme.secondaryTint,
        )
        content()
    }
}

/** The toggles of the preferences (language, theme): a chip labelled [key], filled while [enabled]. */
@Composable
fun ToggleTag(enabled: Boolean, key: String, onClick: () -> Unit) = LanguageChip(enabled, key, onClick)

/** The larger toggle of the sign-in form. */
@Composable
fun ToggleButton(enabled: Boolean, key: String, onClick: () -> Unit) = LanguageOption(enabled, key, onClick)

/** The toggle chip of a list row. */
@Composable
fun ToggleChip(enabled: Boolean, key: String, onClick: () -> Unit) = LanguageChip(enabled, key, onClick)
