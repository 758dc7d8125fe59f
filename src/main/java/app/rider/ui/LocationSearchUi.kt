/*
 * Drives a screen where the rider picks a pickup point and a destination, using Compose on
 * Android. Two text fields share one activeField flag, which is either DESTINATION_FIELD or
 * "pickup". Each edit re-runs RideViewModel.search, and the list below shows favorites, search
 * results or recent places from ride history. Location permission is checked at start and on every
 * resume; when it is granted, the current location is refreshed. Choosing a row tells the view
 * model the coordinates and then either moves focus to the destination field or calls
 * onDestinationSelected. SearchField and SuggestionRow are the stateless pieces that
 * LocationSearchContent builds the screen from.
 */
@file:JvmName("LocationSearchUi")

package app.rider.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.theme.AppTheme
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.RideViewModel
import com.brirotix.rider.shared.models.Location
import com.brirotix.rider.shared.models.RideHistoryItem
import com.brirotix.rider.shared.models.RideHistoryResponse
import com.brirotix.rider.ui.state.FavoriteLocation
import java.util.LinkedHashSet

/**
 * The trimmed query must be at least this long before live search results replace recent places.
 * Favorites are already filtered at two characters, so "ab" filters favorites but still lists
 * recent places.
 */
private const val MIN_QUERY_LENGTH = 3
/**
 * One of the two activeField values; the other is the literal "pickup". The search call derives
 * its pickup flag by comparing against "pickup", so activeField must hold exactly one of these two
 * strings.
 */
private const val DESTINATION_FIELD = "destination"

/** Uses surfaceLight as the accent tint. */
val accentColor: Color = AppTheme.surfaceLight
/** The accent at 70% opacity. */
val dimmedAccentColor: Color = accentColor.copy(alpha = 0.7f)

@JvmField
val gradientColors: List<Color> = listOf(
    Color(0xFF10B981),
    Color(0xFF8B5CF6),
    Color(0xFFF59E0B)
)

/**
 * Single-line text field with no built-in chrome, drawing its own placeholder. fillMaxWidth is
 * appended to the caller's modifier, so focus handlers the caller passes (activeField switching,
 * focusRequester) still apply.
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier
) {
    // The placeholder copies this style and changes only the colour, so the placeholder and the
    // typed text use the same size and weight and line up.
    val textStyle = MaterialTheme.typography.bodyLarge.copy(
        color = AppTheme.textPrimary(),
        fontWeight = FontWeight.Medium
    )
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = textStyle,
        singleLine = true,
        decorationBox = { innerTextField ->
            Box {
                // Placeholder while the field is empty
                if (value.isEmpty()) {
                    Text(text = placeholder, style = textStyle.copy(color = dimmedAccentColor))
                }
                // Drawn after the placeholder inside the same Box, so the cursor and typed text
                // sit on top of the placeholder at the same origin.
                innerTextField()
            }
        }
    )
}

/**
 * One tappable list entry: a 40dp rounded icon tile, a title, an optional one-line subtitle and an
 * optional divider below. The click handler covers the whole padded row, not only the text.
 */
@Composable
fun SuggestionRow(
    icon: ImageVector,
    iconBackground: Color,
    iconTint: Color,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    showDivider: Boolean
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = AppTheme.listItemPadding, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(AppTheme.iconCornerRadius))
                    .background(iconBackground),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = iconTint
                )
            }
            Spacer(modifier = Modifier.width(AppTheme.spacing16))
            // weight(1f) gives the text column all the width left after the icon tile and spacer,
            // so long subtitles are cut with an ellipsis instead of pushing past the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = AppTheme.textPrimary(),
                    fontSize = AppTheme.textSizeBody,
                    fontWeight = FontWeight.Medium
                )
                // Callers pass "" for the set-on-map row and for search results, so those rows
                // show only the title. A recent place whose label has no comma also gets an empty
                // subtitle.
                if (!subtitle.isBlank()) {
                    Text(
                        text = subtitle,
                        color = AppTheme.textSecondary(),
                        fontSize = AppTheme.textSizeCaption,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        // The divider uses the same horizontal padding as the row content, so it lines up with the
        // text edges instead of spanning the full width.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = AppTheme.listItemPadding),
                color = AppTheme.divider()
            )
        }
    }
}

/**
 * Holds all screen state and side effects. Selection results reach the caller only through the
 * three callbacks and the calls made on viewModel.
 */
@Composable
fun LocationSearchContent(
    onDestinationSelected: () -> Unit,
    onSetOnMap: () -> Unit,
    onBack: () -> Unit,
    viewModel: RideViewModel,
    favoritesViewModel: FavoritesViewModel,
    languageViewModel: LanguageViewModel
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Kept as State rather than a delegated value because only its value is read, as the key that
    // rebuilds the input fields when the language changes.
    val currentLanguage = languageViewModel.currentLanguage.collectAsState()
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    val searchResults by viewModel.searchResults.collectAsState()
    val isSearching by viewModel.isSearching.collectAsState()
    val searchError by viewModel.destinationError.collectAsState()
    val userLocation by viewModel.userLocation.collectAsState()

    // Decides which field's text feeds search and which field a chosen row fills. Any edit or
    // focus gain in a field switches it to that field.
    var activeField by remember { mutableStateOf(DESTINATION_FIELD) }
    // Seeded only once, from the location known at first composition or else the translated
    // current-location label. Later updates come from the pickupLocation effect and from user
    // edits.
    var pickupText by remember {
        mutableStateOf(userLocation?.address ?: languageViewModel.translate("home.currentLocation"))
    }
    var destinationText by remember { mutableStateOf("") }

    val rideHistory: RideHistoryResponse? by viewModel.rideHistory.collectAsState()
    val favorites by favoritesViewModel.favorites.collectAsState()

    // Runs once per entry into composition; the resume observer reloads favorites again each time
    // the screen comes back.
    LaunchedEffect(Unit) {
        favoritesViewModel.loadFavorites()
    }

    val focusRequester = remember { FocusRequester() }

    // Either fine or coarse permission counts as granted. Example: a user who allowed only
    // approximate location still gets refreshCurrentLocation.
    var hasLocationPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        )
    }

    // Fallback request for coarse permission only, launched when the combined request below grants
    // nothing. If any permission in the result is granted, the location is refreshed.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val granted = permissions.values.any { it }
        hasLocationPermission = granted
        if (granted) {
            viewModel.refreshCurrentLocation()
        }
    }

    // First request, asking for fine and coarse together. It is declared after the coarse-only
    // launcher because it calls that launcher when both permissions are denied.
    val permissionRequestLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.values.any { it }) {
            hasLocationPermission = true
            viewModel.refreshCurrentLocation()
        } else {
            locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is moved if the owner changes and removed in
    // onDispose. If the owner is already resumed, adding the observer delivers ON_RESUME at once,
    // so this path also runs on first display.
    DisposableEffect(lifecycleOwner) {
        // Re-check the permission and reload favorites whenever the screen resumes
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val granted =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                hasLocationPermission = granted
                if (granted) {
                    viewModel.refreshCurrentLocation()
                }
                favoritesViewModel.loadFavorites()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // On first composition, refresh right away if permission is already held; otherwise start the
    // two-step permission request, whose callbacks do the refresh.
    LaunchedEffect(Unit) {
        if (hasLocationPermission) {
            viewModel.refreshCurrentLocation()
        } else {
            permissionRequestLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    val pickupLocation by viewModel.pickupLocation.collectAsState()
    // Whenever the view model's pickup location changes, for example after a pickup row is chosen,
    // the pickup text is overwritten. A null location leaves the text as it is, and a null address
    // falls back to the translated current-location label.
    LaunchedEffect(pickupLocation) {
        val location = pickupLocation ?: return@LaunchedEffect
        pickupText = location.address ?: languageViewModel.translate("home.currentLocation")
    }

    LaunchedEffect(Unit) {
        viewModel.loadRideHistory()
    }

    // Re-runs on every keystroke in either field and on every field switch. It applies no length
    // check of its own; the 2- and 3-character thresholds below only decide what is displayed.
    LaunchedEffect(destinationText, pickupText, activeField) {
        val searchText = if (activeField == DESTINATION_FIELD) destinationText else pickupText
        viewModel.search(searchText.trim(), activeField == "pickup")
    }

    // Runs once, so the keyboard opens on the destination field; the requester is attached to that
    // field further down.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Up to five distinct places from the ride history, newest first
    val recentPlaces = remember(rideHistory) {
        // A null history or null list yields no recent places instead of failing.
        val rides = rideHistory?.ride_history ?: emptyList()
        // Keys are "lat,lng" strings, and add returns false for a repeat. Example: two rides to
        // 1.0,2.0 give only the first one met after reversing.
        val seen = LinkedHashSet<String>()
        rides.reversed().mapNotNull { item: RideHistoryItem ->
            val address = item.destination?.address ?: item.dropoff?.address
            // Coordinates come from the destination and fall back to dropoff. Rides with no usable
            // latitude or longitude are dropped by mapNotNull.
            val lat = (item.destination ?: item.dropoff)?.lat
            val lng = item.destination?.lng ?: item.dropoff?.lng
            if (lat != null && lng != null) {
                // Null, blank or placeholder addresses ("Current Location", "Destination") are
                // shown as the translated unnamed-location label.
                val label = if (address == null || address.isBlank() || address == "Current Location" ||
                    address == "Destination"
                ) {
                    languageViewModel.translate("location.unnamedLocation")
                } else {
                    address
                }
                if (seen.add("$lat,$lng")) {
                    // Splits at the first comma. Example: "12 Main St, Springfield, IL" gives name
                    // "12 Main St" and address "Springfield, IL". A label with no comma gives an
                    // empty address.
                    val parts = label.split(",")
                    RecentPlace(parts[0].trim(), parts.drop(1).joinToString(",").trim(), lat, lng)
                } else {
                    null
                }
            } else {
                null
            }
        }.take(5)
    }

    // Trimmed text of whichever field is active; it drives both favorite filtering and the choice
    // between results and recent places.
    val query = (if (activeField == DESTINATION_FIELD) destinationText else pickupText).trim()
    // A pickup field that still shows the current-location label, or exactly the user's current
    // address, is not treated as a query, so favorites stay unfiltered.
    val isPickupCurrentLocation = activeField == "pickup" &&
            (query == languageViewModel.translate("home.currentLocation") || query == (userLocation?.address ?: ""))
    // Example: destination "a" leaves shouldSearch false, so all favorites are listed; "ab" makes
    // it true.
    val shouldSearch = if (activeField == DESTINATION_FIELD) {
        query.length >= 2
    } else {
        !isPickupCurrentLocation && query.length >= 2
    }
    // Example: "ab" gives shouldSearch true but showResults false, so the favorites are filtered
    // while recent places still appear below them.
    val showResults = shouldSearch && query.length >= MIN_QUERY_LENGTH

    // Matches on name or address, ignoring case. Example: query "home" matches a favorite named
    // "Home" or one whose address contains "Homestead".
    val filteredFavorites = remember(favorites, query, shouldSearch) {
        if (!shouldSearch) {
            favorites
        } else {
            favorites.filter { favorite: FavoriteLocation ->
                favorite.name.contains(query, ignoreCase = true) ||
                        favorite.address.contains(query, ignoreCase = true)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.background())
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing16, vertical = AppTheme.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(AppTheme.surface())
                    .shadow(AppTheme.elevationSmall, CircleShape)
                    .border(0.5.dp, AppTheme.border(), CircleShape)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = languageViewModel.translate("common.back"),
                    tint = AppTheme.textPrimary()
                )
            }
            Spacer(modifier = Modifier.width(AppTheme.spacing16))
            Text(
                text = languageViewModel.translate("ride.destination"),
                color = AppTheme.textPrimary(),
                fontSize = AppTheme.textSizeTitle,
                fontWeight = FontWeight.SemiBold
            )
        }

        Surface(
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing16)
                .fillMaxWidth(),
            shape = RoundedCornerShape(AppTheme.cardCornerRadius),
            color = AppTheme.surface(),
            shadowElevation = AppTheme.elevationSmall,
            border = BorderStroke(0.5.dp, AppTheme.border())
        ) {
            // Rebuilds the fields' subtree when the language changes, so the placeholders pick up
            // fresh translations.
            key(currentLanguage.value) {
                Column(modifier = Modifier.padding(AppTheme.spacing16)) {
                    // Typing here marks pickup as active even if focus did not change, so the
                    // search effect switches to the pickup text.
                    SearchField(
                        value = pickupText,
                        onValueChange = {
                            pickupText = it
                            activeField = "pickup"
                        },
                        placeholder = languageViewModel.translate("home.currentLocation"),
                        modifier = Modifier.onFocusChanged { if (it.isFocused) activeField = "pickup" }
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = AppTheme.spacingSmall),
                        color = AppTheme.divider()
                    )
                    // This field holds the shared focusRequester, which is used at start-up and
                    // after a pickup is chosen.
                    SearchField(
                        value = destinationText,
                        onValueChange = {
                            destinationText = it
                            activeField = DESTINATION_FIELD
                        },
                        placeholder = languageViewModel.translate("ride.destination"),
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .onFocusChanged { if (it.isFocused) activeField = DESTINATION_FIELD }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(AppTheme.spacing16))

        // Copied into a local val so the null check can smart-cast the delegated state.
        val errorText = searchError
        // The error shows only while idle and with a query of at least three characters. A shorter
        // query hides any old error and shows the list instead; the error check comes before the
        // spinner check.
        if (errorText != null && !isSearching && showResults) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = errorText,
                    color = Color.Gray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        } else if (isSearching) {
            // The spinner replaces the whole list whenever the view model reports searching, even
            // for queries too short to show results.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = AppTheme.surfaceLight)
            }
        } else {
            // Rows are ordered as set-on-map, then favorites, then either live results
            // (showResults) or recent places.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(bottom = 24.dp)
            ) {
                // Shared end step for every selection. It hides the keyboard in three ways and
                // reads activeField at tap time: a pickup choice fills the pickup text and moves
                // focus to the destination field, while a destination choice fills the text and
                // calls onDestinationSelected.
                val finishSelection: (String) -> Unit = { address ->
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    hideKeyboard(context)
                    if (activeField == "pickup") {
                        pickupText = address
                        activeField = DESTINATION_FIELD
                        focusRequester.requestFocus()
                    } else {
                        destinationText = address
                        onDestinationSelected()
                    }
                }

                // Always first, and it does not touch either field; control passes to onSetOnMap.
                item {
                    SuggestionRow(
                        icon = Icons.Filled.Place,
                        iconBackground = AppTheme.surface(),
                        iconTint = gradientColors[1],
                        title = languageViewModel.translate("location.setOnMap"),
                        subtitle = "",
                        onClick = onSetOnMap,
                        showDivider = true
                    )
                }

                // Passes the favorite's address and coordinates for the active field, then fills
                // the text with the address, not the favorite's name.
                items(filteredFavorites) { favorite: FavoriteLocation ->
                    SuggestionRow(
                        icon = Icons.Filled.Star,
                        iconBackground = AppTheme.surface(),
                        iconTint = gradientColors[2],
                        title = favorite.name,
                        subtitle = favorite.address,
                        onClick = {
                            viewModel.selectCoordinates(activeField, favorite.address, favorite.latitude, favorite.longitude)
                            finishSelection(favorite.address)
                        },
                        showDivider = true
                    )
                }

                if (showResults) {
                    items(searchResults) { place: Location ->
                        val address = place.address ?: ""
                        SuggestionRow(
                            icon = Icons.Filled.LocationOn,
                            iconBackground = AppTheme.surface(),
                            iconTint = gradientColors[0],
                            title = address,
                            subtitle = "",
                            onClick = {
                                viewModel.selectLocation(activeField, place)
                                finishSelection(address)
                            },
                            showDivider = true
                        )
                    }
                } else {
                    // Only the first comma part of the label is passed to the view model and to
                    // the field. Example: "12 Main St" rather than the full address.
                    items(recentPlaces) { place: RecentPlace ->
                        SuggestionRow(
                            icon = Icons.Filled.Refresh,
                            iconBackground = AppTheme.surface(),
                            iconTint = gradientColors[0],
                            title = place.name,
                            subtitle = place.address,
                            onClick = {
                                viewModel.selectCoordinates(activeField, place.name, place.lat, place.lng)
                                finishSelection(place.name)
                            },
                            showDivider = true
                        )
                    }
                }
            }
        }
    }
}

/**
 * Hides the soft keyboard through InputMethodManager as a fallback to the Compose controller. It
 * does nothing when the context is not itself an Activity or its window has no token yet.
 */
fun hideKeyboard(context: Context) {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val activity = context as? Activity
    val windowToken = activity?.window?.decorView?.windowToken
    if (windowToken != null) {
        manager.hideSoftInputFromWindow(windowToken, 0)
    }
}
