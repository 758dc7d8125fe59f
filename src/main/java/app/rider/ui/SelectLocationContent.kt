/*
 * Builds Compose content as lambdas that the caller drops into slots such as lazy-list items, a
 * scaffold body or a text callback, instead of emitting UI directly. The caller owns all state and
 * hands it in as MutableState holders, which the lambdas read or write when they run. One string
 * holder, locationState, picks the target: the value "pickup" selects pickup, and any other value
 * selects drop-off. It decides both the hint text in the set-on-map row and which field typed
 * address text goes to.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.favorites.AuthViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import app.theme.LocalAppColors
import app.theme.iconColor
import app.theme.iconTint
import app.theme.spacing20
import com.brirotix.rider.shared.models.Location

// "Set on map" entry shown at the end of the location search list.
fun setOnMapItem(
    strings: LanguageViewModel,
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    focusManager: FocusManager,
    viewModel: RideViewModel,
    onDone: () -> Unit,
    locationState: MutableState<String>
): @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(spacing20))

    HorizontalDivider(
        modifier = Modifier.padding(horizontal = spacing20),
        color = iconColor
    )

    SuggestionRow(
        Icons.Filled.LocationOn,
        gradientColors[1].copy(alpha = 0.1f),
        gradientColors[1],
        strings.translate("location.setOnMap"),
        strings.translate(
            if (locationState.value == "pickup") "location.dragPinPickup" else "location.dragPinToChoose"
        ),
        remember(keyboardController, context, focusManager, viewModel, onDone) {
            // locationState is not a remember key, so changing its value keeps the same handler;
            // only a new keyboard controller, context, focus manager, view model or onDone builds
            // a new one.
            SetOnMapClickHandler(keyboardController, context, focusManager, viewModel, onDone, locationState)
        },
        false
    )
}

/**
 * Takes PaddingValues so it fits a scaffold body. The insets are applied before the 24dp side
 * padding, so the side padding adds to the insets instead of replacing them.
 */
fun loginScreenContent(
    languageCode: MutableState<String>,
    phone: MutableState<String>,
    password: MutableState<String>,
    errorMessage: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    viewModel: AuthViewModel,
    strings: LanguageViewModel
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = 24.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // With spacedBy(16.dp), this 8dp spacer plus one 16dp gap puts the title 24dp below the
        // padded top.
        Spacer(modifier = Modifier.height(8.dp))
        Text(strings.translate("login.title"), color = iconTint, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        Text(
            strings.translate("login.subtitle"),
            color = LocalAppColors.current.secondaryLight,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
        // Arrangement gaps fall on both sides of this spacer, so the subtitle and the card end up
        // 16 + 16 + 16 = 48dp apart.
        Spacer(modifier = Modifier.height(16.dp))

        // The shadow and the surface use the same 24dp corner shape, so the shadow outline follows
        // the card's rounded edge.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(16.dp, RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            color = LocalAppColors.current.surfaceLight
        ) {
            // The caller's state holders and view models pass through unchanged; this lambda only
            // places the form inside the card.
            LoginForm(languageCode, phone, password, errorMessage, isLoading, viewModel, strings)
        }
    }
}

// Writes non-blank text into the pickup or the drop-off field, depending on which one is being chosen.
fun addressTextHandler(
    locationState: MutableState<String>,
    pickupText: MutableState<String>,
    dropoffText: MutableState<String>
): (String) -> Unit = { text ->
    if (!text.isBlank()) {
        // Blank input such as "   " never gets here, so both fields keep their previous text.
        if (locationState.value == "pickup") {
            pickupText.value = text
        } else {
            dropoffText.value = text
        }
    }
}

/**
 * Keys are built from coordinates, so lat 1.5 and lng 2.0 give "1.5,2.0". Compose needs each key
 * to be unique, so no two locations in the list may share coordinates.
 */
fun locationListContent(
    locations: List<Location>,
    strings: LanguageViewModel,
    onSelect: () -> Unit
): LazyListScope.() -> Unit = {
    items(locations, key = { "${it.lat},${it.lng}" }) { location ->
        LocationListItem(location, strings, onSelect)
    }
}
