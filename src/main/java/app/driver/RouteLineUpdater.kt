/*
 * Turns the route points held in state into a GeoJSON LineString and stores that JSON. If a style
 * is loaded, it sets the JSON on "route-src" and recolours "route-layer" to match darkMode.
 */
package app.driver

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PaintPropertyValue
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.utils.ColorUtils
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

// ── Route line update (coroutine) ──
suspend fun updateRouteLine(
    darkMode: Boolean,
    pointsHolder: MutableState<List<LatLngPoint>>,
    routeJsonHolder: MutableState<String>,
    styleHolder: MutableState<Style?>,
) {
    // Only points with both coordinates exactly 0.0 are dropped. A point on the equator with a
    // nonzero longitude is kept.
    val filtered = pointsHolder.value.filter { !(it.latitude == 0.0 && it.longitude == 0.0) }
    val mapPoints = filtered.map { Point.fromLngLat(it.longitude, it.latitude) }
    // A LineString needs at least two positions. With zero or one remaining point an empty
    // collection is written instead, which clears the drawn route.
    val json = if (mapPoints.size >= 2) {
        LineString.fromLngLats(mapPoints).toJson()
    } else {
        """{"type":"FeatureCollection","features":[]}"""
    }
    routeJsonHolder.value = json
    // With no style yet, only routeJsonHolder changes.
    val style = styleHolder.value ?: return
    (style.getSource("route-src") as? GeoJsonSource)?.setGeoJson(routeJsonHolder.value)
    (style.getLayer("route-layer") as? LineLayer)?.setProperties(
        PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(if (darkMode) 0xFFFF00BF.toInt() else 0xFF6B2FB5.toInt()))
    )
}
