/*
 * Holds the Compose helpers for a MapLibre map card, a route map wrapper and a microphone button,
 * plus the sunrise and sunset arithmetic behind night mode. MapCard waits for MapConfigRepository
 * to report ready. It then keeps one MapView, applies a style URL resolved through a picked,
 * fallback and offline source, and animates to a marker when its index changes. The speech button
 * keeps a SpeechRecognizer and its flags in Compose state and hands them to startListening, which
 * creates the recognizer lazily and builds the request intent. isNightAt compares the current UTC
 * hour with computeSunTime, and rememberNightState republishes that answer each minute through
 * NightStateUpdater.
 */
@file:JvmName("SpeechMapKt")

package app.driver

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.favorites.LocalizedStrings
import app.offline.OfflineMapManager
import java.util.Calendar
import java.util.TimeZone
import org.maplibre.android.MapLibre
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

val mapContent: @Composable () -> Unit = {}

@Composable
fun showMapView() {
    val view  = LocalView.current
    DisposableEffect(Unit) {
        onDispose {  }
    }
}

@Composable
fun MapCard(
    location: LatLngPoint,
    darkMode: Boolean,
    zoom: Double     = 15.0,
    marker: LatLngPoint? = null,
    markerIndex: Int = 0,
    onMapReady: Function2<Any?, Any?, Unit>
) {
    val context = LocalContext.current
    val ready by MapConfigRepository.isReady.collectAsState()
    // Runs once for the card's lifetime; until it makes ready true, the early return below leaves
    // the card empty.
    LaunchedEffect(Unit) {
        MapConfigRepository.loadConfig()
    }
    if (!ready) return
    // MapLibre is initialised with the context before the MapView is constructed on the next line.
    MapLibre.getInstance(context)
    val mapView = remember { MapView(context) }
    // mapState starts null and is handed to MapViewFactory; the effects below use null-safe calls,
    // so they do nothing while it is null.
    val mapState = remember { mutableStateOf<MapLibreMap?>(null) }
    val factory = remember(mapView, location, zoom, onMapReady) {
        MapViewFactory(mapView, location, zoom, mapState, onMapReady)
    }
    AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
    // Keyed on Unit, so it destroys the single remembered view when the card leaves composition.
    DisposableEffect(Unit) {
        onDispose { mapView.onDestroy() }
    }
    // A picked URL that does not start with http is replaced by fallbackStyleUrl. An http result
    // is swapped for a local style when OfflineMapManager finds one. If the fallback is not http
    // either, it is kept as is and the offline lookup is skipped.
    var styleUrl = MapConfigRepository.pickStyleUrl(location.latitude, location.longitude, darkMode, !darkMode)
    if (!styleUrl.startsWith("http")) {
        styleUrl = fallbackStyleUrl(location.latitude, location.longitude, darkMode)
    }
    if (styleUrl.startsWith("http")) {
        styleUrl = OfflineMapManager.findStyleUri(context, styleUrl) ?: styleUrl
    }
    // Keyed on both map and URL, so the style is applied when the map first appears and again
    // whenever the resolved URL changes, e.g. after darkMode flips.
    LaunchedEffect(mapState.value, styleUrl) {
        mapState.value?.setStyle(styleUrl)
    }
    // Keyed only on markerIndex: moving marker without changing the index does not animate. If the
    // map is still null when the index changes, the move is not retried until the next change.
    LaunchedEffect(markerIndex) {
        marker?.let { point ->
            mapState.value?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(point.latitude, point.longitude), zoom)
            )
        }
    }
}

@Composable
fun MapSection(
    routePoints: List<LatLngPoint>,
    waypoints: List<LatLngPoint> = emptyList(),
    origin: LatLngPoint?,
    alternates: List<MarkerData> = emptyList(),
    destination: LatLngPoint? = null,
    elevation: Double = 0.0,
    width: Double = 14.0,
    height: Double = 100.0,
    padding: Double = 400.0,
    darkMode: Boolean  = false,
    showLabels: Boolean  = false,
    enabled: Boolean = false,
    onSlop: () -> Unit = {},
    variant: Int = 0
) {
    if (origin == null && destination == null) {
        val firstRoutePoint = routePoints.firstOrNull()?.let { LatLngPoint(it.latitude, it.longitude) }
        if (firstRoutePoint == null) {
            alternates.firstOrNull()
        }
    }
    // Every parameter is passed to RouteMap unchanged and in the same order.
    RouteMap(routePoints, waypoints, origin, alternates, destination, elevation, width, height, padding, darkMode, showLabels, enabled, onSlop, variant)
}

@Composable
fun SpeechRecognizerInput(
    onTranscript: (String) -> Unit,
    lang: String,
    modifier: Modifier
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // isListening drives the label and the toggle, and recognizer holds the one SpeechRecognizer
    // shared with startListening. primaryError and fallbackFirst are passed on to startListening
    // and its listener.
    val isListening = remember { mutableStateOf(false) }
    val recognizer = remember { mutableStateOf<SpeechRecognizer?>(null) }
    val primaryError = remember { mutableStateOf(false) }
    val fallbackFirst = remember { mutableStateOf(false) }
    // Without a default recognizer, fall back to the first installed recognition service.
    val recognizerServiceComponent = remember {
        if (SpeechRecognizer.isRecognitionAvailable(context)) null else {
            val services = context.packageManager.queryIntentServices(
                Intent(RecognitionService.SERVICE_INTERFACE),
                PackageManager.MATCH_ALL
            )
            services.firstOrNull()?.serviceInfo?.let { ComponentName(it.packageName, it.name) }
        }
    }
    // A click counts as usable if either the default recognizer or the found service exists;
    // otherwise it only shows the notAvailable toast.
    val isAvailable = SpeechRecognizer.isRecognitionAvailable(context) || recognizerServiceComponent != null
    LaunchedEffect(Unit) {
        SpeechRecognizer.isRecognitionAvailable(context)
    }
    // When permission has to be requested, listening starts from this callback instead of from the
    // click.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            startListening(recognizer, isListening, primaryError, fallbackFirst, recognizerServiceComponent, context, onTranscript, lang)
        } else {
            Toast.makeText(context, LocalizedStrings.translate(lang, "voice.micPermissionDenied"), Toast.LENGTH_SHORT).show()
        }
    }
    DisposableEffect(Unit) {
        onDispose { recognizer.value?.destroy() }
    }
    IconButton(
        onClick = {
            if (isAvailable) {
                // Every usable click clears focus and hides the keyboard, whether it starts or
                // stops listening.
                focusManager.clearFocus()
                keyboardController?.hide()
                // A second click stops the recognizer and clears the flag directly, without
                // waiting for listener callbacks.
                if (isListening.value) {
                    recognizer.value?.stopListening()
                    setListening(isListening, false)
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startListening(recognizer, isListening, primaryError, fallbackFirst, recognizerServiceComponent, context, onTranscript, lang)
                } else {
                    permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            } else {
                Toast.makeText(context, LocalizedStrings.translate(lang, "voice.notAvailable"), Toast.LENGTH_SHORT).show()
            }
        },
        modifier = modifier.size(28.dp)
    ) {
        // Shows a symbol while listening and otherwise the upper-cased language code, e.g. lang
        // "ar" shows AR.
        Text(text = if (isListening.value) "\u25CF" else lang.uppercase())
    }
}

fun setListening(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun startListening(
    recognizer: MutableState<SpeechRecognizer?>,
    isListening: MutableState<Boolean>,
    primaryError: MutableState<Boolean>,
    fallbackFirst: MutableState<Boolean>,
    serviceComponent: ComponentName?,
    context: Context,
    onTranscript: (String) -> Unit,
    lang: String
) {
    // The recognizer and its listener are built only on the first call and then reused. The
    // listener keeps the context, onTranscript and lang from that first call, even when later
    // calls pass a different lang.
    var speechRecognizer = recognizer.value
    if (speechRecognizer == null) {
        // The explicit service component is used only when the default recognizer was unavailable.
        speechRecognizer = if (serviceComponent != null) SpeechRecognizer.createSpeechRecognizer(context, serviceComponent)
        else SpeechRecognizer.createSpeechRecognizer(context)
        speechRecognizer.setRecognitionListener(
            VoiceRecognitionListener(isListening, primaryError, fallbackFirst, recognizer, serviceComponent, context, onTranscript, lang)
        )
        recognizer.value = speechRecognizer
    }
    val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
    // Only "ar" maps to ar-SY; every other lang requests en-US.
    intent.putExtra("android.speech.extra.LANGUAGE", if (lang == "ar") "ar-SY" else "en-US")
    // Language switching is requested only on API 34 and newer, and only while primaryError is
    // false. Once it is true, requests ask for a single language.
    if (!primaryError.value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        intent.putExtra("android.speech.extra.ENABLE_LANGUAGE_SWITCH", "quick_response")
        intent.putExtra(
            "android.speech.extra.LANGUAGE_SWITCH_ALLOWED_LANGUAGES",
            if (lang == "ar") arrayListOf("ar-SY", "en-US") else arrayListOf("en-US", "ar-SY")
        )
    }
    intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
    intent.putExtra("android.speech.extra.MAX_RESULTS", 1)
    speechRecognizer.startListening(intent)
    // The flag turns true as soon as the request is sent, before the recognizer reports anything.
    setListening(isListening, true)
}

/** [startListening] under the names that [VoiceRecognitionListener] restarts it with. */
fun startListening(
    errorShown: MutableState<Boolean>,
    restartPending: MutableState<Boolean>,
    serviceName: ComponentName?,
    context: Context,
    languageTag: String?,
    recognizerState: MutableState<SpeechRecognizer?>,
    listeningState: MutableState<Boolean>,
    resultCallback: (String) -> Unit,
) = startListening(recognizerState, listeningState, errorShown, restartPending, serviceName, context, resultCallback, languageTag.orEmpty())

fun computeSunTime(
    latitude: Double,
    longitude: Double,
    dayOfYear: Int,
    rising: Boolean
): Double? {
    // The declination is a sine of the day angle counted from day 81, and the hour angle comes
    // from acos. Degrees become minutes at 4 per degree, and noon sits at 720 minutes minus 4 per
    // degree of longitude.
    val days = dayOfYear - 81.0
    val yearAngle = 2.0 * PI * days / 365.0
    val declination = sin(yearAngle) * 0.4093
    val latitudeRads = Math.toRadians(latitude)
    val argument = cos(Math.toRadians(90.833)) / (cos(declination) * cos(latitudeRads)) - tan(declination) * tan(latitudeRads)
    // An argument outside [-1, 1] has no acos: the sun does not cross that altitude that day, so
    // no time exists.
    if (argument > 1.0 || argument < -1.0) return null
    val hourAngle = Math.toDegrees(acos(argument.coerceIn(-1.0, 1.0)))
    // Example: day 81 at latitude 0 and longitude 0 gives declination 0, both sine terms 0 and an
    // hour angle of 90.833. Sunrise is (269.167 × 4 + 720) / 60 = 29.94, wrapped to 5.94, and
    // sunset is (363.33 + 720) / 60 = 18.06.
    val baseMinutes = 720.0 - longitude * 4.0
    val minutes = (if (rising) 360.0 - hourAngle else hourAngle) * 4.0 +
        (sin(yearAngle) * 9.8 + baseMinutes - sin(4.0 * PI * days / 365.0) * 3.5)
    val utcHours = minutes / 60.0
    // Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up by 24 into
    // [0, 24).
    return (utcHours % 24.0).let { if (it < 0.0) it + 24.0 else it }
}

fun isNightNow(
    latitude: Double?,
    longitude: Double?
): Boolean {
    // A (0, 0) position is treated as missing.
    return if (latitude == null || longitude == null || latitude == 0.0 && longitude == 0.0) {
        // Without a position, estimate the longitude from the device's time zone.
        val calendar = Calendar.getInstance()
        // ZONE_OFFSET and DST_OFFSET are milliseconds, so the sum over 3,600,000 is the number of
        // hours east of UTC. Times 15 degrees per hour gives a longitude, e.g. UTC+3 gives 45,
        // with latitude fixed at 20.
        val timezoneOffset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 3_600_000.0
        isNightAt(20.0, timezoneOffset * 15.0)
    } else {
        isNightAt(latitude, longitude)
    }
}

fun isNightAt(
    latitude: Double,
    longitude: Double
): Boolean {
    // Everything is in UTC: the hour is fractional (hour plus minutes / 60, seconds ignored),
    // matching the UTC hours computeSunTime returns.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
    val hours = calendar.get(Calendar.MINUTE) / 60.0 + calendar.get(Calendar.HOUR_OF_DAY)
    val sunrise = computeSunTime(latitude, longitude, dayOfYear, true)
    val sunset = computeSunTime(latitude, longitude, dayOfYear, false)
    // Without either time, night is a fixed UTC window. When sunrise is later than sunset in UTC,
    // night is the span between them. Example: longitude 120 on day 81 gives sunrise 21.94 and
    // sunset 10.06, so night runs from 10.56 up to 21.44.
    return if (sunrise == null || sunset == null) {
        hours < 6.0 || hours >= 19.0
    } else if (sunrise <= sunset) {
        // Night starts half an hour after sunset and ends half an hour before sunrise; with 5.94
        // and 18.06, hours below 5.44 or from 18.56 on count as night.
        hours < sunrise - 0.5 || hours >= sunset + 0.5
    } else {
        // In UTC the sunset can fall before the sunrise; night is then the span between them.
        hours >= sunset + 0.5 && hours < sunrise - 0.5
    }
}

@Composable
fun rememberNightState(latitude: Double?, longitude: Double?): State<Boolean> {
    // Recomputed on every recomposition, but produceState uses it only on first composition, so
    // the first frame already holds a computed value.
    val initial = isNightNow(latitude, longitude)
    val updater = remember(latitude, longitude) { NightStateUpdater(latitude, longitude) }
    // A coordinate change rebuilds the updater, and produceState restarts on the same keys,
    // cancelling the previous once-a-minute loop.
    return produceState(initial, latitude, longitude, updater)
}
