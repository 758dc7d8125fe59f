/*
 * Builds the destination screen from state. The ride view model's location, search results and
 * ride history, and the saved places, are collected as Compose state. The two field texts, the
 * active field name and a focus requester live in remembered state. Three effects run on entry or
 * on change: a one-time load, an auto-pickup step keyed on the GPS position, and a debounced
 * search keyed on both texts and the active field. The active field decides which text is the
 * query, which rows the list shows and what choosing a row does, and SideEffect hands it to the
 * view model after every successful composition.
 */
package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import app.rider.viewmodel.LocationActions
import app.theme.AppTheme
import com.brirotix.rider.shared.models.SearchResult

/**
 * "destination": the route form (pickup and destination, clear, swap, voice), then "Use current
 * location" while the pickup is edited, "Set on map", and the search results from three
 * characters on, or else the recent destinations and the saved places (filtered from two). A
 * destination chosen goes on to the ride confirm screen; a pickup chosen moves on to the
 * destination field.
 */
@Composable
fun DestinationScreen(
    onDestinationSelected: () -> Unit,
    onSetOnMap: () -> Unit,
    onBack: () -> Unit,
    viewModel: RideViewModel,
    favoritesViewModel: FavoritesViewModel,
    strings: LanguageViewModel,
) {
    val language = strings.language.collectAsState()
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val currentLocation = viewModel.currentLocation.collectAsState()
    val searchResults = viewModel.searchResults.collectAsState()
    val history = viewModel.rideHistory.collectAsState()
    val favorites = favoritesViewModel.favorites.collectAsState()
    val pickupText = remember {
        // The pickup field starts from the view model's pickup. It takes the pickup's address, the
        // translated current-location label when that address is null, or an empty string when no
        // pickup is set.
        mutableStateOf(viewModel.pickupLocation.value?.let { it.address ?: strings.translate("home.currentLocation") } ?: "")
    }
    val destinationText = remember { mutableStateOf("") }
    val activeField = remember { mutableStateOf("destination") }
    val destinationFocus = remember { FocusRequester() }
    // Remembered once and overwritten on each composition, so this one state holder, handed to the
    // route form, always carries the collected language code.
    val languageCode = remember { mutableStateOf(language.value) }
    languageCode.value = language.value
    val selected = remember { mutableStateOf<Any?>(null) }
    val showSuggestions = remember { mutableStateOf(true) }
    // Recreated only when a different view model is passed.
    val actions = remember(viewModel) { LocationActions(viewModel) }
    // The view model picks the field that a saved place or the map pin fills by this name.
    SideEffect { viewModel.activeInputField = activeField.value }

    // Keyed on Unit, so it runs once while the screen stays composed. The location refresh, the
    // favourites load and the ride refresh run in sequence in one coroutine.
    LaunchedEffect(Unit) {
        viewModel.refreshCurrentLocation()
        favoritesViewModel.loadFavorites()
        RideRefreshCoroutine(viewModel)()
    }
    // The GPS position becomes the pickup while none is set and the rider has not cleared it.
    LaunchedEffect(currentLocation.value) { AutoPickupCoroutine(viewModel, strings, currentLocation, pickupText)() }
    // Each change restarts the wait, so the server hears only the text that stood for 400 ms.
    LaunchedEffect(pickupText.value, destinationText.value, activeField.value) {
        searchDebounce(viewModel, activeField, destinationText, pickupText)
    }
    // Asked once on entry, so the destination field is the one that opens focused.
    LaunchedEffect(Unit) { destinationFocus.requestFocus() }

    // Example: a pickup text of "  ma " while pickup is active gives "ma", two characters, so
    // saved places are filtered but search results stay hidden.
    val query = (if (activeField.value == "pickup") pickupText.value else destinationText.value).trim()
    // A pickup chosen from a list moves on to the destination; a destination goes on to confirm.
    val onChosen = remember<() -> Unit>(onDestinationSelected) {
        {
            if (activeField.value == "pickup") {
                activeField.value = "destination"
            } else {
                onDestinationSelected()
            }
        }
    }
    Column(Modifier.fillMaxSize().background(AppTheme.background()).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.translate("common.back"))
            }
            Spacer(Modifier.width(16.dp))
            Text(strings.translate("ride.destination"), fontWeight = FontWeight.SemiBold)
        }
        buildRouteForm(strings, actions, pickupText, activeField, destinationText, destinationFocus, languageCode)
        // weight(1f) gives the list whatever height the header and the route form leave.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            if (activeField.value == "pickup") {
                item { CurrentLocationItem(keyboard, focusManager, strings, viewModel, destinationFocus, pickupText, activeField, destinationText) }
            }
            item {
                SuggestionRow(
                    icon = Icons.Filled.Place,
                    iconBackground = AppTheme.surface(),
                    iconTint = gradientColors[1],
                    title = strings.translate("location.setOnMap"),
                    subtitle = "",
                    onClick = {
                        viewModel.activeInputField = activeField.value
                        onSetOnMap()
                    },
                    showDivider = true,
                )
            }
            if (query.length >= 3) {
                // Each hit becomes a SearchResult with an empty first field and its name, or else
                // its address, as the title, followed by its address and coordinates.
                val found: List<Any> = searchResults.value.map {
                    SearchResult("", it.name ?: it.address.orEmpty(), it.address.orEmpty(), it.lat, it.lng)
                }
                val foundState = mutableStateOf(found)
                items(found.size) { index ->
                    SearchResultsContent(
                        found, keyboard, context, focusManager, viewModel, onDestinationSelected, destinationFocus,
                        activeField, pickupText, destinationText, foundState, 0,
                    ).invoke(this, index, currentComposer, 0)
                }
            } else {
                // The last five places the rider went to, newest first, once each.
                val recent = if (activeField.value == "pickup") emptyList<RecentDest>() else history.value?.ride_history.orEmpty()
                    .mapNotNull { it.destination ?: it.dropoff }
                    .distinctBy { "${it.lat},${it.lng}" }.take(5)
                    .map { RecentDest(it.name ?: it.address.orEmpty().substringBefore(","), it.address.orEmpty(), it.lat, it.lng) }
                // A place with no name shows its address up to the first comma, so "12 Main St,
                // Springfield" reads "12 Main St". While pickup is edited the list is empty, and
                // these rows always write into destinationText with mode 0.
                items(recent.size) { index ->
                    FavoriteLocationItemContent(
                        recent, keyboard, context, focusManager, viewModel, onChosen, recent, destinationFocus,
                        destinationText, selected, showSuggestions, 0,
                    )(this, index)
                }
            }
            // A query of 0 or 1 characters shows every saved place. From 2 characters on, it keeps
            // those whose name or address contains the query, ignoring case, so "ma" keeps a place
            // on "Main St".
            val saved = if (query.length < 2) favorites.value else favorites.value.filter {
                it.name.contains(query, ignoreCase = true) || it.address.contains(query, ignoreCase = true)
            }
            // Unlike the recent rows, these get mode 1 and the text state of whichever field is
            // active.
            items(saved.size) { index ->
                FavoriteLocationItemContent(
                    saved, keyboard, context, focusManager, viewModel, onChosen, saved, destinationFocus,
                    if (activeField.value == "pickup") pickupText else destinationText, selected, showSuggestions, 1,
                )(this, index)
            }
        }
    }
}
