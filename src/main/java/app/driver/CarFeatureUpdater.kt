/*
 * Converts the given car positions into a GeoJSON collection of plain point features, with no
 * properties. It stores that JSON in carsJsonHolder, then pushes it to the "cars-src" source of
 * the current style.
 */
package app.driver

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

// ── Cars update (coroutine) ──
suspend fun updateCars(
    cars: List<LatLngPoint>,
    carsJsonHolder: MutableState<String>,
    styleHolder: MutableState<Style?>,
) {
    val json = FeatureCollection.fromFeatures(
        cars.map { c ->
            Feature.fromGeometry(
                Point.fromLngLat(c.longitude, c.latitude)
            )
        }
    ).toJson()
    // The holder is updated before the style lookup, so it keeps the latest JSON even when no
    // style or source exists and the push below is skipped.
    carsJsonHolder.value = json
    (styleHolder.value?.getSource("cars-src") as? GeoJsonSource)?.setGeoJson(carsJsonHolder.value)
}
