/*
 * Shows the user's saved places and lets them add, edit or delete them through an address form and
 * a full-screen map picker. FavoritesScreen holds all the form state: street, city, country, place
 * name, type, coordinates and the editing markers. It passes those values and change callbacks
 * down to LocationEditor and LocationMap, which keep only short-lived state of their own. Flags in
 * that state decide what shows: the map picker replaces everything while open, the editor shows
 * while an edit is in progress, and otherwise the list or an empty prompt appears. Throughout, a
 * coordinate of exactly 0.0 is read as "no coordinates set".
 */
@file:JvmName("FavoritesUi")

package app.rider.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.favorites.FavoriteType
import app.favorites.FavoritesViewModel
import app.favorites.LanguageViewModel
import app.favorites.LocationProvider
import app.favorites.syncFromBackend
import app.map.MapPoint
import app.map.MapReadiness
import app.map.OSMMap
import app.map.rememberNightMode
import app.theme.AppTheme
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.brirotix.rider.ui.state.FavoriteLocation

// Location type colors
private val locationColors = mapOf(
    FavoriteType.HOME to Color(0xFF4D8C57),
    FavoriteType.WORK to Color(0xFF3D6B47),
    FavoriteType.PLACE to Color(0xFF10B981)
)

/**
 * The when has no else branch, so the compiler requires a branch for every FavoriteType. Any new
 * type will not compile until it gets an icon here.
 */
fun iconForType(type: FavoriteType): ImageVector = when (type) {
    FavoriteType.HOME -> Icons.Filled.Home
    FavoriteType.WORK -> Icons.Filled.Work
    FavoriteType.PLACE -> Icons.Filled.Place
}

/**
 * Reads favorites from the view model as Compose state, so each new list the view model publishes
 * recomposes the screen.
 */
@Composable
fun FavoritesScreen(
    onBack: () -> Unit,
    viewModel: FavoritesViewModel,
    strings: LanguageViewModel,
) {
    val context = LocalContext.current
    val favorites by viewModel.favorites.collectAsState()
    strings.currentLanguage.collectAsState()

    // Keyed on Unit, so the local load and then the sync run once each time the screen enters
    // composition. Recompositions do not repeat them, and the two calls are made in this order
    // inside one coroutine.
    LaunchedEffect(Unit) {
        viewModel.loadFavorites()
        // Then the full sync: places kept only on this device are sent to the server.
        viewModel.syncFromBackend()
    }

    // editingLocation and editingId together mark edit mode, and either one being non-null shows
    // the editor and hides the list. The add button sets only editingLocation, leaving the id
    // null, while editing a row sets both.
    var editingLocation by remember { mutableStateOf<FavoriteLocation?>(null) }
    var showMapPicker by remember { mutableStateOf(false) }
    // The form fields live here rather than in LocationEditor because the editor leaves
    // composition while the map picker is open. Remembered state inside the editor would be lost
    // on that round trip, but values held here survive it.
    var street by remember { mutableStateOf("") }
    var city by remember { mutableStateOf("") }
    var country by remember { mutableStateOf("") }
    var placeName by remember { mutableStateOf("") }
    var type by remember { mutableStateOf(FavoriteType.PLACE) }
    // 0.0 stands for "not picked yet"; both LocationEditor and LocationMap test for it.
    var latitude by remember { mutableStateOf(0.0) }
    var longitude by remember { mutableStateOf(0.0) }
    var editingId by remember { mutableStateOf<String?>(null) }

    // The map picker replaces the whole screen while it is open
    if (showMapPicker) {
        // The coordinates from the picker are always taken. City, country and place name overwrite
        // the form only when non-empty, so a pick that found no names keeps the typed values. For
        // example, pickedCity "" leaves city as it was. Closing the picker with back changes
        // nothing.
        LocationMap(
            latitude = latitude,
            longitude = longitude,
            onLocationPicked = { pickedLatitude, pickedLongitude, pickedCity, pickedCountry, pickedPlaceName ->
                latitude = pickedLatitude
                longitude = pickedLongitude
                city = pickedCity.ifEmpty { city }
                country = pickedCountry.ifEmpty { country }
                placeName = pickedPlaceName.ifEmpty { placeName }
                showMapPicker = false
            },
            onBack = { showMapPicker = false },
            strings = strings,
        )
        // Returning here stops the header, editor and list from being composed underneath the
        // picker.
        return
    }

    Column(modifier = Modifier.fillMaxSize().background(AppTheme.backgroundColor)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.screenPadding, vertical = AppTheme.headerPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip comes before the background, so the surface colour is drawn inside the
            // circle; onBack leaves this screen.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(AppTheme.surfaceColor)
                    .shadow(AppTheme.cardElevation, CircleShape)
                    .border(0.5.dp, AppTheme.borderColor, CircleShape)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.translate("common.back"))
            }
            Spacer(Modifier.width(AppTheme.screenPadding))
            Text(
                strings.translate("favorites.title"),
                color = AppTheme.textPrimary,
                fontSize = AppTheme.titleFontSize,
                fontWeight = FontWeight.Bold
            )
        }

        // onBack in the editor opens the map picker instead of leaving. onDelete clears every
        // field and both markers, returning to the list without saving. onSave passes editingId
        // (null for a new place) with the current fields to saveFavorite, then clears the markers
        // but keeps the field values.
        if (editingLocation != null || editingId != null) {
            LocationEditor(
                street = street,
                onStreetChange = { street = it },
                city = city,
                onCityChange = { city = it },
                country = country,
                onCountryChange = { country = it },
                type = type,
                onTypeChange = { type = it },
                latitude = latitude,
                longitude = longitude,
                onLocationPicked = { pickedLatitude, pickedLongitude, pickedCity ->
                    latitude = pickedLatitude
                    longitude = pickedLongitude
                    city = pickedCity
                },
                onBack = { showMapPicker = true },
                onSave = {
                    viewModel.saveFavorite(editingId, street, city, country, placeName, type, latitude, longitude)
                    editingLocation = null
                    editingId = null
                },
                onDelete = {
                    editingLocation = null
                    editingId = null
                    street = ""
                    city = ""
                    country = ""
                    placeName = ""
                    latitude = 0.0
                    longitude = 0.0
                    type = FavoriteType.PLACE
                },
                strings = strings,
            )
        }

        // The empty prompt shows only when there are no favorites and nothing is being edited. Its
        // add button sets editingLocation to a new FavoriteLocation, which switches to the editor
        // with the current field values.
        if (favorites.isEmpty() && editingLocation == null && editingId == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        Icons.Filled.LocationOn,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = AppTheme.iconTint
                    )
                    Spacer(Modifier.height(AppTheme.screenPadding))
                    Text(
                        strings.translate("favorites.empty"),
                        color = AppTheme.textSecondary,
                        fontSize = AppTheme.bodyFontSize
                    )
                    Spacer(Modifier.height(AppTheme.screenPadding))
                    Button(
                        onClick = { editingLocation = FavoriteLocation() },
                        shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
                    ) {
                        Text(strings.translate("favorites.add"))
                    }
                }
            }
        } else if (editingLocation == null && editingId == null) {
            // Shown only outside edit mode, so the list and the editor never appear together.
            // weight(1f) gives the list the height left under the header.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(
                    horizontal = AppTheme.screenPadding,
                    vertical = AppTheme.itemSpacing
                )
            ) {
                // Edit copies every field of the row into the screen's form state and sets both
                // markers. The editor therefore opens prefilled, and a later save passes
                // location.id. Delete goes straight to the view model with no confirmation step.
                items(favorites) { location ->
                    FavoriteItem(
                        location = location,
                        onEditClick = {
                            editingLocation = location
                            editingId = location.id
                            street = location.street
                            city = location.city
                            country = location.country
                            placeName = location.placeName
                            latitude = location.latitude
                            longitude = location.longitude
                            type = location.iconType
                        },
                        onDeleteClick = { viewModel.deleteFavorite(location) },
                        strings = strings,
                    )
                }
            }
        }
    }
}

/**
 * One row per saved place: a tinted circle with the first letter of the name, the full name, then
 * edit and delete buttons. The caller decides what those two callbacks do.
 */
@Composable
fun FavoriteItem(
    location: FavoriteLocation,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    strings: LanguageViewModel,
) {
    strings.currentLanguage.collectAsState()
    // The colour comes from the per-type map. The fallback applies only to a type that has no
    // entry there.
    val iconColor = locationColors[location.iconType] ?: Color(0xFF10B981)

    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.itemSpacing),
        shape = RoundedCornerShape(AppTheme.cornerRadius),
        color = AppTheme.surfaceColor,
        shadowElevation = AppTheme.cardElevation,
        border = BorderStroke(0.5.dp, AppTheme.borderColor),
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.screenPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(iconColor.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // take(1) on an empty name yields "", so a place with no name shows an empty
                // circle rather than failing.
                Text(
                    text = location.name.take(1).uppercase(),
                    fontWeight = FontWeight.Bold,
                    color = iconColor
                )
            }
            Spacer(Modifier.width(AppTheme.screenPadding))
            // weight(1f) gives the name all the width left after the badge, which pushes both
            // buttons to the end of the row.
            Text(
                text = location.name,
                modifier = Modifier.weight(1f),
                color = AppTheme.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
            IconButton(onClick = onEditClick) {
                Icon(Icons.Filled.Edit, contentDescription = strings.translate("favorites.edit"), tint = iconColor)
            }
            IconButton(onClick = onDeleteClick) {
                Icon(Icons.Filled.Delete, contentDescription = strings.translate("favorites.delete"))
            }
        }
    }
}

/**
 * Holds no copy of the form fields: each text field shows the value passed in and reports edits
 * through its callback. FavoritesScreen must write those edits back, or typing has no visible
 * effect. The only local state is the result of looking up the typed address.
 */
@Composable
fun LocationEditor(
    street: String,
    onStreetChange: (String) -> Unit,
    city: String,
    onCityChange: (String) -> Unit,
    country: String,
    onCountryChange: (String) -> Unit,
    type: FavoriteType,
    onTypeChange: (FavoriteType) -> Unit,
    latitude: Double,
    longitude: Double,
    onLocationPicked: (Double, Double, String) -> Unit,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    strings: LanguageViewModel,
) {
    strings.currentLanguage.collectAsState()
    val context = LocalContext.current
    // Result of the address lookup, kept apart from the picked coordinates passed in as latitude
    // and longitude.
    var geocodeStatus by remember { mutableStateOf(GeocodeStatus.Idle) }
    var geocodedLatitude by remember { mutableStateOf(0.0) }
    var geocodedLongitude by remember { mutableStateOf(0.0) }
    var geocodeMessage by remember { mutableStateOf("") }

    // hasLocation is true when either picked or looked-up coordinates exist. For example, picked
    // latitude 0.0 and looked-up latitude 48.2 make it true and select the looked-up pair. Both
    // display values test latitude alone, so the pair always comes from one source.
    val hasLocation = latitude != 0.0 || geocodedLatitude != 0.0
    // Without picked coordinates, fall back to the ones resolved for the typed city
    val displayLatitude = if (latitude == 0.0) geocodedLatitude else latitude
    val displayLongitude = if (latitude == 0.0) geocodedLongitude else longitude

    // Restarts whenever city changes, cancelling any run still in progress; editing only the
    // street does not restart it. When no coordinates were picked, the previous result is cleared
    // first so an old message is not shown for the new city.
    LaunchedEffect(city) {
        if (latitude == 0.0) {
            geocodeStatus = GeocodeStatus.Idle
            geocodedLatitude = 0.0
            geocodedLongitude = 0.0
            geocodeMessage = ""
        }
        // The street and city are looked up 800 ms after the last edit (GeocodeAddressTask); not when
        // blank or when coordinates were picked.
        val found = mutableStateOf<LocationStatus?>(null); val foundLatitude = mutableStateOf(0.0); val foundLongitude = mutableStateOf(0.0)
        // The query joins the non-blank parts with ", ". Street "Main St" with a blank city gives
        // "Main St", and both blank give an empty query. The picked latitude is passed along, and
        // results come back through the state holders created just above.
        GeocodeAddressTask(listOf(street, city).filter { it.isNotBlank() }.joinToString(", "), latitude, found, foundLatitude, foundLongitude, mutableStateOf<String?>(null)).invoke(this)
        // A status the task left null becomes Idle, which hides the message below.
        geocodeStatus = found.value ?: GeocodeStatus.Idle
        geocodedLatitude = foundLatitude.value
        geocodedLongitude = foundLongitude.value
        // The not-found text is chosen for every status other than Found, but it is shown only
        // when the status is not Idle.
        geocodeMessage = strings.translate(if (geocodeStatus == GeocodeStatus.Found) "favorites.addressResolved" else "favorites.addressNotFound")
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.screenPadding, vertical = AppTheme.itemSpacing),
        shape = RoundedCornerShape(AppTheme.cornerRadius),
        color = AppTheme.surfaceColor,
        shadowElevation = AppTheme.cardElevation,
        border = BorderStroke(0.5.dp, AppTheme.borderColor),
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.itemSpacing)
        ) {
            OutlinedTextField(
                value = street,
                onValueChange = onStreetChange,
                label = { Text(strings.translate("favorites.street")) },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = city,
                onValueChange = onCityChange,
                label = { Text(strings.translate("favorites.city")) },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = country,
                onValueChange = onCountryChange,
                label = { Text(strings.translate("favorites.country")) },
                modifier = Modifier.fillMaxWidth()
            )
            // One chip per FavoriteType, in declaration order. The label key is built from the
            // lower-case name, so WORK reads "favorites.type.work", and each type needs a matching
            // translation.
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.itemSpacing)) {
                FavoriteType.entries.forEach { option ->
                    FilterChip(
                        selected = option == type,
                        onClick = { onTypeChange(option) },
                        label = { Text(strings.translate("favorites.type." + option.name.lowercase())) },
                        leadingIcon = { Icon(iconForType(option), contentDescription = null) }
                    )
                }
            }
            // Idle covers both "not looked up yet" and a cleared result, so no message shows in
            // either case.
            if (geocodeStatus != GeocodeStatus.Idle) {
                Text(geocodeMessage, color = AppTheme.textSecondary)
            }
            // Offered only when a looked-up position exists and none was picked, so display values
            // are then the looked-up pair. Tapping it sets the screen's latitude, after which the
            // button hides because latitude is no longer 0.0.
            if (hasLocation && latitude == 0.0) {
                TextButton(onClick = { onLocationPicked(displayLatitude, displayLongitude, city) }) {
                    Text(strings.translate("favorites.useLocation"))
                }
            }
            // In FavoritesScreen this callback opens the map picker rather than going back.
            TextButton(onClick = onBack) {
                Text(strings.translate("favorites.pickOnMap"))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.itemSpacing)) {
                // The cancel button calls onDelete, which in FavoritesScreen resets the form and
                // leaves edit mode; nothing is removed from the view model.
                TextButton(onClick = onDelete) {
                    Text(strings.translate("common.cancel"))
                }
                Button(
                    onClick = onSave,
                    shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
                ) {
                    Text(strings.translate("common.save"))
                }
            }
        }
    }
}

/**
 * Full-screen point picker: a map under a pin fixed at its centre, a back button, and a bottom
 * sheet with the address text and a confirm button. The picked point follows the map's reported
 * centre. Confirm returns that point plus city, country and place name.
 */
@Composable
fun LocationMap(
    latitude: Double,
    longitude: Double,
    onLocationPicked: (Double, Double, String, String, String) -> Unit,
    onBack: () -> Unit,
    strings: LanguageViewModel,
) {
    strings.currentLanguage.collectAsState()
    val context = LocalContext.current
    // The OSM map is composed only once isReady becomes true; prepare() is started once when the
    // picker opens.
    MapReadiness.progress.collectAsState()
    val isMapReady by MapReadiness.isReady.collectAsState()

    LaunchedEffect(Unit) {
        MapReadiness.prepare()
    }

    // The initial value comes from a permission check at first composition. Being remembered, it
    // changes afterwards only through the launcher result.
    var hasLocationPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> hasLocationPermission = granted }

    // Asks once on entry if fine location is not granted. The answer updates
    // hasLocationPermission, which restarts the current-location effect below.
    LaunchedEffect(Unit) {
        if (!hasLocationPermission) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    // Fall back to the default map centre when no coordinates were passed in
    var mapLatitude by remember { mutableStateOf(if (latitude == 0.0) 33.5138 else latitude) }
    var mapLongitude by remember { mutableStateOf(if (longitude == 0.0) 36.2765 else longitude) }

    // mapLatitude and mapLongitude are the map's centre. The picked pair starts equal to it and
    // then follows pans, so the two pairs can differ.
    var pickedLatitude by remember { mutableStateOf(mapLatitude) }
    var pickedLongitude by remember { mutableStateOf(mapLongitude) }
    // Starts as the loading text and is reset to it each time the picked point changes.
    var address by remember { mutableStateOf(strings.translate("location.loadingAddress")) }
    var city by remember { mutableStateOf("") }
    var country by remember { mutableStateOf("") }
    var placeName by remember { mutableStateOf("") }

    // A zero coordinate is passed as null, so with no incoming coordinates night mode is judged
    // without a position.
    val isNightTime by rememberNightMode(
        if (latitude == 0.0) null else latitude,
        if (longitude == 0.0) null else longitude
    )
    // The map is dark when either the app theme is dark or night mode reports night.
    val isDarkMap = AppTheme.LocalThemeState.current.isDark || isNightTime

    // Remembered so one provider serves every recomposition of the picker.
    val locationProvider = remember { LocationProvider(context) }

    // Use the current location when no coordinates were passed in
    LaunchedEffect(hasLocationPermission) {
        // This reruns whenever the permission result changes. It only moves the picked point, and
        // the map with it, when no coordinates were passed in. A null current location keeps the
        // fallback centre.
        if (latitude == 0.0 && hasLocationPermission) {
            // Only a non-null location changes anything. Updating the map centre also changes the
            // key around OSMMap, so the map is rebuilt centred on the current location.
            locationProvider.getCurrentLocation()?.let { location ->
                pickedLatitude = location.latitude
                pickedLongitude = location.longitude
                mapLatitude = location.latitude
                mapLongitude = location.longitude
            }
        }
    }

    // Google Maps rendering is switched off; the OSM map is shown once it is ready
    val useGoogleMaps = remember { false }

    // Built once from the picked point at zoom 15; only the Google map branch reads it.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(LatLng(pickedLatitude, pickedLongitude), 15f)
    }

    // In the Google branch, each camera move copies the camera target into the picked point.
    if (useGoogleMaps) {
        LaunchedEffect(cameraPositionState.position.target) {
            pickedLatitude = cameraPositionState.position.target.latitude
            pickedLongitude = cameraPositionState.position.target.longitude
        }
    }

    // Each change of the picked point, including every pan the map reports, resets the address
    // text and clears city, country and place name. Confirm then passes empty strings for those
    // three. FavoritesScreen ignores empty strings, so the form keeps its own values.
    LaunchedEffect(pickedLatitude, pickedLongitude) {
        address = strings.translate("location.loadingAddress")
        city = ""
        country = ""
        placeName = ""
    }

    // Children are stacked in order, so the pin, header and sheet draw over the map.
    Box(modifier = Modifier.fillMaxSize()) {
        if (useGoogleMaps) {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(isMyLocationEnabled = hasLocationPermission),
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    zoomControlsEnabled = false
                )
            )
        } else if (isMapReady) {
            // The map is centred on the incoming, current or fallback point, and built anew when the
            // current location moves that centre. Pans report back through the callback. Until
            // MapReadiness reports ready, only the pin and sheet are shown.
            key(mapLatitude, mapLongitude) { OSMMap(MapPoint(mapLatitude, mapLongitude), isDarkMap) { mapLatitudeValue, mapLongitudeValue ->
                pickedLatitude = mapLatitudeValue
                pickedLongitude = mapLongitudeValue
            } }
        }

        // Pin fixed at the map centre
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Lifts the 48 dp icon by half its height so that its lower edge, not its middle, sits
            // on the map centre.
            Icon(
                Icons.Filled.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(48.dp).offset(y = (-24).dp),
                tint = Color(0xFF4D8C57)
            )
        }

        // statusBarsPadding keeps the back button below the status bar, since this screen fills
        // the whole window.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = AppTheme.screenPadding, vertical = AppTheme.headerPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Closes the picker through the caller without passing any values back.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(AppTheme.surfaceColor)
                    .shadow(AppTheme.cardElevation, CircleShape)
                    .border(0.5.dp, AppTheme.borderColor, CircleShape)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.translate("common.back"))
            }
        }

        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            shape = RoundedCornerShape(topStart = AppTheme.cornerRadius, topEnd = AppTheme.cornerRadius),
            color = AppTheme.surfaceColor,
            shadowElevation = AppTheme.sheetElevation,
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.screenPadding),
                verticalArrangement = Arrangement.spacedBy(AppTheme.itemSpacing)
            ) {
                Text(text = address, color = AppTheme.textPrimary, fontWeight = FontWeight.SemiBold)
                // Sends the current picked point and the three name fields, which are empty
                // strings after the last point change.
                Button(
                    onClick = { onLocationPicked(pickedLatitude, pickedLongitude, city, country, placeName) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(AppTheme.buttonCornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D8C57))
                ) {
                    Text(strings.translate("location.confirm"))
                }
            }
        }
    }
}

/** Colour of each place type, as the chips and rows of the favourites forms show it. */
val typeColors: Map<FavoriteType, Color> get() = locationColors

/** The latitude a map picker holds in [state]. */
fun latitudeValue(state: MutableState<Double>): Double = state.value

/** The longitude a map picker holds in [state]. */
fun longitudeValue(state: MutableState<Double>): Double = state.value
