/*
 * Draws a tappable row in a lazy list: a navigation icon in a tinted rounded box beside a
 * translated label, followed by an inset divider. The click handler comes from
 * DestinationActions.autoDetect. That handler hides the keyboard and clears focus. It then sets
 * the pickup from the current location, or requests one if none is known, and moves focus to the
 * destination field. Every piece of screen state it writes is a MutableState owned by the caller
 * and passed in here.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme

/**
 * Renders the "use my current location" row (icon + label) followed by
 * a divider inside the destinations list. Tapping the row takes the
 * current location as pickup and moves on to the destination field.
 */
@Composable
internal fun LazyItemScope.CurrentLocationItem(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    strings: LanguageViewModel,
    viewModel: RideViewModel,
    focusRequester: FocusRequester,
    pickupAddress: MutableState<String>,
    activeField: MutableState<String>,
    searchQuery: MutableState<String>,
) {
    // The handler is rebuilt only when one of these four keys changes. focusRequester and the
    // MutableState holders are captured at first composition, so passing new instances of them
    // without a key change leaves the old ones in use.
    val onClick = remember(keyboardController, focusManager, strings, viewModel) {
        DestinationActions.autoDetect(
            keyboardController,
            focusManager,
            strings,
            viewModel,
            focusRequester,
            pickupAddress,
            activeField,
            searchQuery,
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = 20.dp,
                vertical = 14.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40 dp box clipped to the theme corner radius, with surfaceLight at 15% alpha behind an
        // 18 dp icon.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(AppTheme.cornerRadius))
                .background(
                    AppTheme.surfaceLight.copy(alpha = 0.15f),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, so the row's text label is the only label it
            // carries.
            Icon(
                imageVector = Icons.Filled.Navigation,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppTheme.surfaceLight,
            )
        }
        Spacer(Modifier.width(16.dp))
        Text(
            strings.translate("location.useCurrentLocation"),
            color = AppTheme.outlineTint(),
            fontSize = AppTheme.bodyTextSize,
            fontWeight = FontWeight.Medium,
        )
    }
    // The divider is inset 20 dp on each side to line up with the row's horizontal padding.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 20.dp),
        color = AppTheme.dividerColor(),
    )
}
