/*
 * Renders one row of a lazy location list and builds the click handler for that row. Which kind of
 * row is drawn is fixed by the case number given at construction. Constructor arguments are kept
 * in untyped slots, and each branch of invoke casts them back to whatever its constructor put
 * there, so a slot's meaning depends on the case. Cases 0 to 2 pass the keyboard, context, focus
 * manager, ride view model, focus requester and three shared states into a remembered click
 * action. Case 3 reuses the same slots for five extra MutableStates, the favorites view model and
 * a controller.
 */
package app.rider.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brirotix.rider.ui.state.FavoriteLocation
import app.actions.FavoriteControllerAction
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Work
import app.favorites.FavoritesController
import app.favorites.FavoritesViewModel
import app.favorites.RideViewModel
import app.theme.AppTheme

/**
 * Row content for the location lists; [caseId] selects which list is rendered:
 * 0 recent destinations, 1 favorites, 2 search results, 3 editable favorites.
 */
class FavoriteLocationItemContent private constructor(
    private val caseId: Int,
    private val items: List<*>,
    private val keyboardSlot: Any?,
    private val contextSlot: Any?,
    private val focusManagerSlot: Any?,
    private val viewModelSlot: Any?,
    private val onClick: Any?,
    private val allItems: Any?,
    private val focusRequesterSlot: Any?,
    private val stateA: MutableState<*>,
    private val stateB: MutableState<*>,
    private val stateC: MutableState<*>
) {
    // Editable favorites list
    constructor(
        items: List<*>,
        controller: FavoritesController,
        viewModel: FavoritesViewModel,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        stateD: MutableState<*>,
        stateE: MutableState<*>,
        stateF: MutableState<*>,
        stateG: MutableState<*>,
        stateH: MutableState<*>
    ) : this(3, items, viewModel, stateD, stateE, stateF, stateG, controller, stateH, stateA, stateB, stateC)

    /**
     * Slots are filled by position: keyboardSlot holds the keyboard, focusManagerSlot the focus manager,
     * viewModelSlot the view model and focusRequesterSlot the focus requester. caseId must be 0, 1 or 2, because
     * any other value reaches the editable branch, whose MutableState casts fail on a Context.
     */
    constructor(
        items: List<*>,
        keyboard: SoftwareKeyboardController?,
        androidContext: Context,
        focusManager: FocusManager,
        viewModel: RideViewModel,
        onClick: () -> Unit,
        allItems: List<*>,
        focusRequester: FocusRequester,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        caseId: Int
    ) : this(caseId, items, keyboard, androidContext, focusManager, viewModel, onClick, allItems, focusRequester, stateA, stateB, stateC)

    /**
     * Unchecked casts are suppressed because each branch casts untyped slots to generic types such
     * as the click lambda or the Triple. The LazyItemScope parameter is not read by any branch.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // caseId never changes after construction, so one instance always renders the same kind of
        // row for every index it is given.
        when (caseId) {
            0 -> {
                // items[index] throws if index is outside items, and the cast throws if the
                // element is not a RecentDest.
                val destination = items[index] as RecentDest
                val icon = Icons.Filled.LocationOn
                val colors = RecentDestinationColors
                // Colors cycle by position. If the list held 4 colors, index 5 would use
                // colors[1]. The background is that color at 10% alpha and the tint is the same
                // color at full strength. RecentDestinationColors must not be empty, because index
                // % 0 throws ArithmeticException.
                val background = colors[index % colors.size].copy(alpha = 0.1f)
                val tint = colors[index % colors.size]
                // The cast is to a nullable type because the constructor accepts a missing
                // keyboard controller.
                val keyboard = keyboardSlot as SoftwareKeyboardController?
                val localContext = contextSlot as Context
                val focusManager = focusManagerSlot as FocusManager
                val viewModel = viewModelSlot as RideViewModel
                val onItemClick = onClick as () -> Unit
                // A new action is built only when one of these keys changes. focusRequesterSlot
                // and the three states are not keys, so the action keeps the objects it captured
                // at creation until a key changes.
                val onDestinationClick = remember(keyboard, localContext, focusManager, destination, viewModel, onItemClick) {
                    RecentDestinationClickAction(
                        keyboard, localContext, focusManager, destination, viewModel, focusRequesterSlot as FocusRequester,
                        onItemClick, stateA, stateB, stateC, 2
                    )
                }
                // The last argument compares index with allItems, not items. With 3 entries, rows
                // 0 and 1 get true and row 2 gets false.
                RecentDestinationItem(
                    icon, background, tint, destination.title, destination.subtitle, onDestinationClick,
                    index < (allItems as List<*>).size - 1
                )
            }
            1 -> {
                val fav = items[index] as FavoriteLocation
                // The icon is picked by the ordinal of iconType: 0 is home, 1 is work and 2 is
                // star. Any higher ordinal throws NoWhenBranchMatchedException, so a new icon type
                // needs a branch here and in the tint below.
                val icon = when (fav.iconType.ordinal) {
                    0 -> Icons.Filled.Home
                    1 -> Icons.Filled.Work
                    2 -> Icons.Filled.Star
                    else -> throw NoWhenBranchMatchedException()
                }
                // Uses the same ordinal mapping as the icon, so each icon always gets its own
                // tint.
                val tint = when (fav.iconType.ordinal) {
                    0 -> Color(0xFF4D8C57)
                    1 -> Color(0xFF3D6B47)
                    2 -> Color(0xFF10B981)
                    else -> throw NoWhenBranchMatchedException()
                }
                val keyboard = keyboardSlot as SoftwareKeyboardController?
                val localContext = contextSlot as Context
                val focusManager = focusManagerSlot as FocusManager
                val viewModel = viewModelSlot as RideViewModel
                val onItemClick = onClick as () -> Unit
                // Same keying as the recent-destination branch, with the favorite as the per-row
                // key.
                val onFavoriteClick = remember(keyboard, localContext, focusManager, fav, viewModel, onItemClick) {
                    FavoriteClickAction(
                        keyboard, localContext, focusManager, fav, viewModel, focusRequesterSlot as FocusRequester,
                        onItemClick, stateA, stateB, stateC, 2
                    )
                }
                // clickable comes before padding, so the touch area includes the 20 dp and 14 dp
                // insets.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onFavoriteClick)
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 40 dp rounded badge filled with the tint at 15% alpha, so the icon and its
                    // background share one hue.
                    Box(
                        modifier = Modifier.size(40.dp).clip(RoundedCornerShape(AppTheme.iconCornerRadius))
                            .background(tint.copy(alpha = 0.15f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = tint)
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    // weight(1f) gives the text column all width left after the badge and spacer,
                    // so the icon is never pushed off the row.
                    Column(modifier = Modifier.weight(1f)) {
                        // TextDirection.Content takes the direction from the text itself, so a
                        // right-to-left name aligns correctly even in a left-to-right layout.
                        Text(
                            fav.name, color = AppTheme.placeholderTint, fontSize = AppTheme.titleFontSize,
                            fontWeight = FontWeight.Medium, style = TextStyle(textDirection = TextDirection.Content)
                        )
                        // A blank address produces no second line, so a name-only favorite renders
                        // as a single line.
                        if (fav.address.isNotBlank()) {
                            Text(
                                fav.address, color = AppTheme.focusTint, fontSize = AppTheme.subtitleFontSize,
                                overflow = TextOverflow.Ellipsis, maxLines = 1,
                                style = TextStyle(textDirection = TextDirection.Content)
                            )
                        }
                    }
                }
                // No divider is drawn after the last entry of allItems.
                if (index < (allItems as List<*>).size - 1) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 20.dp), color = AppTheme.dividerColor)
                }
            }
            2 -> {
                // Each search result is a Triple holding the label, then latitude, then longitude.
                val entry = items[index] as Triple<String, Double, Double>
                val text = entry.first
                val latitude = entry.second
                val longitude = entry.third
                // Splitting on every comma and rejoining all but the first piece keeps only the
                // first segment as the name. For example, "Central Station, Main St, City" gives
                // the name "Central Station" and the address "Main St, City". With no comma, the
                // whole text becomes the name and the address is blank.
                val parts = text.split(",")
                val name = parts[0].trim()
                val address = parts.drop(1).joinToString(",").trim().ifEmpty { "" }
                val keyboard = keyboardSlot as SoftwareKeyboardController?
                val localContext = contextSlot as Context
                val focusManager = focusManagerSlot as FocusManager
                val viewModel = viewModelSlot as RideViewModel
                val onItemClick = onClick as () -> Unit
                // The keys include index and both coordinates, so a result that moves or changes
                // position gets a fresh action.
                val onResultClick = remember(
                    keyboard, localContext, focusManager, name, viewModel, latitude, longitude, text, index, onItemClick
                ) {
                    SearchResultClickAction(
                        keyboard, localContext, focusManager, name, viewModel, latitude, longitude, text,
                        focusRequesterSlot as FocusRequester, index, onItemClick, stateA, stateB, stateC
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onResultClick)
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.size(40.dp).clip(RoundedCornerShape(AppTheme.iconCornerRadius))
                            .background(AppTheme.iconBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(18.dp),
                            tint = AppTheme.focusTint
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            name, color = AppTheme.placeholderTint, fontSize = AppTheme.titleFontSize,
                            fontWeight = FontWeight.Medium, style = TextStyle(textDirection = TextDirection.Content)
                        )
                        // Unlike favorites, the address line is always emitted, even when it is
                        // blank.
                        Text(
                            address, color = AppTheme.focusTint, fontSize = AppTheme.subtitleFontSize,
                            overflow = TextOverflow.Ellipsis, maxLines = 1,
                            style = TextStyle(textDirection = TextDirection.Content)
                        )
                    }
                }
                // Uses the same last-row rule as the favorites branch.
                if (index < (allItems as List<*>).size - 1) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 20.dp), color = AppTheme.dividerColor)
                }
            }
            else -> {
                // Here keyboardSlot holds the FavoritesViewModel and allItems holds the controller. The
                // other slots hold the extra states passed to the editable-list constructor.
                val fav = items[index] as FavoriteLocation
                // The action is keyed only on the favorite. The eight states are captured once per
                // favorite.
                val onFavoriteClick = remember(fav) {
                    // Receives the states in editable-constructor order. stateA to stateC come
                    // from the shared fields, and stateD to stateH come from contextSlot,
                    // focusManagerSlot, viewModelSlot, onClick and focusRequesterSlot.
                    FavoriteLocationApplier(
                        fav, stateA, stateB, stateC, contextSlot as MutableState<*>,
                        focusManagerSlot as MutableState<*>, viewModelSlot as MutableState<*>, onClick as MutableState<*>,
                        focusRequesterSlot as MutableState<*>
                    )
                }
                // In this branch the allItems slot holds the controller, so no divider is computed
                // from list size here.
                val controller = allItems as FavoritesController
                // The controller action is rebuilt whenever either the controller or the favorite
                // changes.
                val onControllerAction = remember(controller, fav) { FavoriteControllerAction(controller, fav) }
                // The whole row, including any divider, is left to FavoriteLocationItem.
                FavoriteLocationItem(fav, onFavoriteClick, onControllerAction, keyboardSlot as FavoritesViewModel)
            }
        }
    }
}
