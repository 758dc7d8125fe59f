package app.driver

import J.c0_2
import org.maplibre.android.maps.I_2
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

// ── Cars update (coroutine) ──
suspend fun updateCars(
    cars: List<LatLngPoint>,
    carsJsonHolder: c0_2<String>,
    mapHolder: c0_2<I_2?>,
) {
    // The features carry no properties. An empty list clears every car from the layer.
    val json = FeatureCollection.fromFeatures(
        cars.map { c ->
            Feature.fromGeometry(
                Point.fromLngLat(c.longitude, c.latitude)
            )
        }
    ).toJson()
    carsJsonHolder.value = json
    (mapHolder.value?.h("cars-src") as? GeoJsonSource)?.a(carsJsonHolder.value)
}
