/*
 * Builds a GeoJSON collection of marker points, each with a "color" string property that the
 * markers circle layer reads. A point for the own location is added when it is known. The JSON is
 * stored in markersJsonHolder and pushed to "markers-src" when the style has that source.
 */
package app.driver

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

// ── Markers update (coroutine) ──
suspend fun updateMarkers(
    markers: List<MarkerData>,
    location: LatLngPoint?,
    markersJsonHolder: MutableState<String>,
    styleHolder: MutableState<Style?>,
) {
    val features = markers.mapTo(ArrayList<Feature>()) { m ->
        Feature.fromGeometry(
            Point.fromLngLat(m.longitude, m.latitude)
        ).apply {
            val argb = m.color.toArgb()
            // ARGB -> RGBA for the "#RRGGBBAA" string
            addStringProperty("color", "#%08X".format((argb ushr 24) or (argb shl 8)))
        }
    }
    // With a null location only the markers are emitted. Otherwise the own point is appended after
    // them with a fixed colour.
    location?.let { loc ->
        val ownFeature = Feature.fromGeometry(
            Point.fromLngLat(loc.longitude, loc.latitude)
        ).apply {
            addStringProperty("color", "#6B2FB5")
        }
        features.add(ownFeature)
    }
    val json = FeatureCollection.fromFeatures(features).toJson()
    markersJsonHolder.value = json
    (styleHolder.value?.getSource("markers-src") as? GeoJsonSource)?.setGeoJson(markersJsonHolder.value)
}
