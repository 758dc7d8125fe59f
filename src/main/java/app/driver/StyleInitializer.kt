package app.driver

import J.c0_2
import J.g0_2
import android.content.Context
import android.graphics.Color
import org.maplibre.android.maps.I_2
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.FeatureCollection
import p5.d_2
import q5.a_2
import q5.b_2

// ── Style initialization ──
class StyleInitializer(
    private val context: Context,
    private val darkMode: Boolean,
    private val styleHolder: c0_2<I_2?>,
    private val frameCounter: g0_2,
) {
    /**
     * This may run again on the same style. Each source and its layers are added only when that
     * source id is absent, so a rerun adds nothing twice.
     */
    fun setupStyle(style: I_2) {
        if (style.h("route-src") == null) {
            style.e(
                GeoJsonSource(
                    "route-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            // The 6.5-wide casing is added before the 4-wide line, leaving (6.5 - 4) / 2 = 1.25 of
            // casing visible on each side.
            style.b(
                LineLayer("route-casing-layer").apply {
                    d(
                        b_2("line-color", A2.f.l(if (darkMode) 0xFF1A1D24.toInt() else Color.WHITE)),
                        b_2("line-width", 6.5f),
                        b_2("line-opacity", 0.6f),
                        a_2("line-cap", "round"),
                        a_2("line-join", "round"),
                    )
                }
            )
            style.b(
                LineLayer("route-layer").apply {
                    d(
                        b_2("line-color", A2.f.l(0xFF6B2FB5.toInt())),
                        b_2("line-width", 4f),
                        b_2("line-opacity", 0.95f),
                        a_2("line-cap", "round"),
                        a_2("line-join", "round"),
                    )
                }
            )
        }
        // Circle colour comes from each feature's "color" property, which updateMarkers writes as
        // "#RRGGBBAA".
        if (style.h("markers-src") == null) {
            style.e(
                GeoJsonSource(
                    "markers-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            style.b(
                CircleLayer("markers-layer", "markers-src").apply {
                    d(
                        b_2("circle-radius", 9f),
                        b_2("circle-color", d_2("to-color", d_2.a("color"))),
                        b_2("circle-stroke-width", 3f),
                        b_2("circle-stroke-color", A2.f.l(Color.WHITE)),
                    )
                }
            )
        }

        if (style.h("cars-src") == null) {
            // The image is registered only when a bitmap comes back. The layer is added either
            // way.
            context.drawableToBitmap()?.let { bmp ->
                style.a("car-puck", bmp)
            }
            style.e(
                GeoJsonSource(
                    "cars-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            style.b(
                SymbolLayer("cars-layer", "cars-src").apply {
                    d(
                        a_2("icon-image", "car-puck"),
                        a_2("icon-size", 0.85f),
                        a_2("icon-rotation-alignment", "viewport"),
                        a_2("icon-allow-overlap", true),
                        a_2("icon-ignore-placement", true),
                    )
                }
            )
        }
        if (style.h("driver-src") == null) {
            // This registers the same "car-puck" id again, because this block can run when
            // cars-src already existed and its block was skipped.
            context.drawableToBitmap()?.let { bmp ->
                style.a("car-puck", bmp)
            }
            style.e(
                GeoJsonSource(
                    "driver-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            style.b(
                SymbolLayer("driver-layer", "driver-src").apply {
                    // The driver icon turns with each feature's "bearing" and stays aligned to the
                    // map. Other cars use a fixed, smaller icon aligned to the viewport.
                    d(
                        a_2("icon-image", "car-puck"),
                        a_2("icon-size", 1.075f),
                        a_2("icon-rotate", d_2.a("bearing")),
                        a_2("icon-rotation-alignment", "map"),
                        a_2("icon-allow-overlap", true),
                        a_2("icon-ignore-placement", true),
                    )
                }
            )
        }
        // Nothing is hidden when the style has no "traffic-lights" layer.
        style.g("traffic-lights")
            ?.d(a_2("visibility", "none"))
        // These overrides apply in light mode only. Dark mode keeps the base style's colours.
        if (!darkMode) {
            style.setFillColor("water", 0xFFD4ECFA.toInt())
            style.setFillColor("landcover", 0xFFE8F5E8.toInt())
            style.setFillColor("landuse", 0xFFE8F5E8.toInt())
            style.setLineColor("road-motorway", 0xFFE4D9C8.toInt())
            style.setLineColor("road-motorway-case", 0xFFC9BBA8.toInt())
            style.setLineColor("road-trunk", 0xFFEDE6D8.toInt())
            style.setLineColor("road-trunk-case", 0xFFD4CCBA.toInt())
            style.setLineColor("road-motorway-link", 0xFFE4D9C8.toInt())
        }
        // The style is published only after every source and layer above exists.
        styleHolder.value = style
        frameCounter.i(frameCounter.h() + 1)
    }
}
