package app.driver

import J.c0_2
import org.maplibre.android.maps.I_2
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import q5.b_2

// ── Route line update (coroutine) ──
suspend fun updateRouteLine(
    darkMode: Boolean,
    pointsHolder: c0_2<List<LatLngPoint>>,
    routeJsonHolder: c0_2<String>,
    mapHolder: c0_2<I_2?>,
) {
    // Points at exactly (0.0, 0.0) are dropped. Fewer than two remaining points empties the route
    // source.
    val filtered = pointsHolder.value.filter { !(it.latitude == 0.0 && it.longitude == 0.0) }
    val mapPoints = filtered.map { Point.fromLngLat(it.longitude, it.latitude) }
    val json = if (mapPoints.size >= 2) {
        LineString.fromLngLats(mapPoints).toJson()
    } else {
        """{"type":"FeatureCollection","features":[]}"""
    }
    // The JSON is stored even when no style is present yet.
    routeJsonHolder.value = json
    val style = mapHolder.value ?: return
    (style.h("route-src") as? GeoJsonSource)?.a(routeJsonHolder.value)
    (style.g("route-layer") as? LineLayer)?.d(
        b_2("line-color", A2.f.l(if (darkMode) 0xFFFF00BF.toInt() else 0xFF6B2FB5.toInt()))
    )
}
