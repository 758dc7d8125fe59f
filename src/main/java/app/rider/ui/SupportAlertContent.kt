/*
 * Supplies composable content for support alert rows and for animated navigation entries, the
 * latter drawn through each entry's own content under its owners provider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rider.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.favorites.RideViewModel
import com.brirotix.rider.shared.api.SupportMessage

/**
 * Each alert row gets its message, the translated support.alertTag label and the shared dismiss
 * callback; the index must be within messages.
 */
internal fun supportAlertItemContent(
    messages: List<SupportMessage>,
    viewModel: RideViewModel,
    onDismiss: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val message = messages[index]
    SupportAlertItem(message, viewModel.translate("support.alertTag"), onDismiss)
}

// Unless mounted is set, the last entry equal to the target is shown instead of the target itself.
internal fun transitionEntryContent(
    stateHolder: SaveableStateHolder,
    mounted: MutableState<Boolean>,
    entries: State<List<NavBackStackEntry>>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { target ->
    val entry = if (!mounted.value) entries.value.lastOrNull { target == it } else target
    if (entry != null) {
        // The destination must be a ComposeNavigator.Destination or the cast throws; its content
        // runs with this AnimatedContentScope and the resolved entry.
        entry.LocalOwnersProvider(stateHolder) { ((entry.destination as ComposeNavigator.Destination).content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)(this, entry) }
    }
}
