@file:JvmName("RouteMapKt")
@file:JvmMultifileClass

package app.driver

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.offline.OfflineMapManager
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.MapLibre
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/** This package's suspend-lambda classes, taken as the coroutine blocks they are. */
@Suppress("UNCHECKED_CAST")
private fun Any.asBlock() = this as suspend CoroutineScope.() -> Unit

/**
 * The ride map, put together from this package's pieces. [points] are the trip's stops, joined
 * into a road route by RouteFilter and drawn as the route line; [cars] are the nearby cars;
 * [origin] is the rider's own position, drawn with [markers]; [driver] is the assigned driver's
 * latest fix, animated along the route while [showDriver].
 *
 * The camera fits the route, the markers and the origin with [topPadding] and [bottomPadding]
 * (pixels) kept clear, or centres on the origin at [zoom]. In [followMode] it follows the driver,
 * or the rider when no driver is shown, at [followZoom]; with [waitForReady] it waits for the
 * style. Once the user drags the map, [onUserMove] runs and the camera stays put until [mapMode]
 * changes.
 */
@Composable
fun RouteMap(
    points: List<LatLngPoint>,
    cars: List<LatLngPoint>,
    origin: LatLngPoint?,
    markers: List<MarkerData>,
    driver: LatLngPoint?,
    topPadding: Double,
    bottomPadding: Double,
    zoom: Double,
    followZoom: Double,
    followMode: Boolean,
    waitForReady: Boolean,
    showDriver: Boolean,
    onUserMove: () -> Unit,
    mapMode: Int,
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) { MapConfigRepository.loadConfig() }
    MapConfigRepository.mapConfig.collectAsState()
    val dark = isSystemInDarkTheme() || rememberNightState(origin?.latitude, origin?.longitude).value
    MapLibre.getInstance(context)
    val mapView = remember { MapView(context) }
    val mapState = remember { mutableStateOf<MapLibreMap?>(null) }
    val styleState = remember { mutableStateOf<Style?>(null) }
    val styleReady = remember { mutableStateOf(false) }
    val styleLoads = remember { mutableIntStateOf(0) }
    val userMoved = remember { mutableStateOf(false) }
    val modeState = remember { mutableStateOf(mapMode) }
    val zoomState = remember { mutableStateOf(followZoom) }
    val route = remember { mutableStateOf<List<LatLngPoint>>(emptyList()) }
    val routeStart = remember { mutableStateOf<LatLngPoint?>(null) }
    val routeEnd = remember { mutableStateOf<LatLngPoint?>(null) }
    val routeJson = remember { mutableStateOf("") }
    val markersJson = remember { mutableStateOf("") }
    val carsJson = remember { mutableStateOf("") }
    val driverJson = remember { mutableStateOf("") }
    val driverPath = remember { DriverPath().apply { this.points = emptyList<LatLngPoint>() } }
    val driverPose = remember { doubleArrayOf(Double.NaN, Double.NaN, 0.0) }
    val lastFix = remember { mutableStateOf<LatLngPoint?>(null) }
    val lastFixTime = remember { mutableStateOf(0L) }
    val smoothedDuration = remember { mutableStateOf(0.0) }

    val start = origin ?: points.firstOrNull() ?: driver ?: LatLngPoint(0.0, 0.0)
    AndroidView(
        factory = remember(mapView) { SwipeMapViewFactory(mapView, followMode, onUserMove, userMoved, start, zoom, mapState) },
        modifier = Modifier.fillMaxSize(),
    )
    DisposableEffect(mapView, effect = DisposableEffectFactory(mapView, 0))

    // The same style choice as MapCard: the config's style for the place and time, an http one
    // when the config has none, and a downloaded region's local copy when there is one.
    var styleUrl = MapConfigRepository.pickStyleUrl(start.latitude, start.longitude, dark, points.size >= 2)
    if (!styleUrl.startsWith("http")) {
        styleUrl = fallbackStyleUrl(start.latitude, start.longitude, dark)
    }
    if (styleUrl.startsWith("http")) {
        styleUrl = OfflineMapManager.findStyleUri(context, styleUrl) ?: styleUrl
    }
    LaunchedEffect(mapState.value, styleUrl, dark) {
        MapStyleLoader(styleUrl, mapState, styleState, context, dark, styleLoads, null).asBlock()(this)
    }
    LaunchedEffect(styleState.value) { styleReady.value = styleState.value != null }
    // After each style load the sources are new and empty: all four are written again.
    LaunchedEffect(styleLoads.intValue) {
        GeoJsonSourcesUpdater(styleState, routeJson, markersJson, carsJson, driverJson, null).asBlock()(this)
    }
    LaunchedEffect(mapState.value, styleState.value) { LocationActivator(context, false, mapState, styleState).run() }

    LaunchedEffect(points) { RouteFilter(points, route, routeStart, routeEnd).run() }
    LaunchedEffect(route.value, dark) { updateRouteLine(dark, route, routeJson, styleState) }
    LaunchedEffect(markers, origin) { updateMarkers(markers, origin, markersJson, styleState) }
    LaunchedEffect(cars) { updateCars(cars, carsJson, styleState) }

    LaunchedEffect(mapMode) { SyncStateEffect(mapMode, modeState, userMoved, null).asBlock()(this) }
    LaunchedEffect(followZoom) { zoomState.value = followZoom }
    LaunchedEffect(route.value, markers, origin, mapState.value, styleReady.value, userMoved.value, modeState.value) {
        if (!userMoved.value) {
            CameraFitEffect(waitForReady, followMode, route.value, origin, topPadding, bottomPadding, mapState, styleReady, zoom, markers, null).asBlock()(this)
        }
    }
    LaunchedEffect(origin, mapState.value, userMoved.value) {
        if (!showDriver && origin != null) {
            CameraMoveEffect(followMode, doubleArrayOf(origin.latitude, origin.longitude), userMoved, mapState, topPadding, bottomPadding, zoomState, null).asBlock()(this)
        }
    }

    LaunchedEffect(driver, showDriver) {
        updateDriverPosition(if (showDriver) driver else null, driverPose, 0.0, driverPath, driverJson, styleState, lastFix, route, lastFixTime, smoothedDuration)
    }
    LaunchedEffect(mapState.value, showDriver, followMode) {
        if (showDriver) {
            runDriverTracking(driverPath, mapState, driverPose, followMode, driverJson, styleState, userMoved, topPadding, bottomPadding, zoomState)
        }
    }
}
