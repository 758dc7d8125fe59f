/*
 * Prepares a loaded map style: it adds empty GeoJSON sources and their layers for the route,
 * markers, other cars and the driver. It also hides traffic lights and, in light mode only,
 * recolours water, land and major roads. Each source is checked first, so a second setupStyle call
 * on the same style adds no duplicate sources or layers. It ends by publishing the style to
 * styleHolder, which the update functions read to find their sources.
 */
package app.driver

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.LayoutPropertyValue
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PaintPropertyValue
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.utils.ColorUtils
import org.maplibre.geojson.FeatureCollection

// ── Style initialization ──
class StyleInitializer(
    private val context: Context,
    private val darkMode: Boolean,
    private val styleHolder: MutableState<Style?>,
    private val styleLoads: MutableIntState,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) = setupStyle(style)

    fun setupStyle(style: Style) {
        // Only the source is checked, so a style that already has "route-src" gets neither route
        // layer added again.
        if (style.getSource("route-src") == null) {
            style.addSource(
                GeoJsonSource(
                    "route-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            // The casing is added before the route layer, so it is drawn underneath. At width 6.5
            // against 4, it shows 1.25 on each side as a border.
            style.addLayer(
                LineLayer("route-casing-layer", "route-src").apply {
                    setProperties(
                        PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(if (darkMode) 0xFF1A1D24.toInt() else Color.WHITE)),
                        PaintPropertyValue("line-width", 6.5f),
                        PaintPropertyValue("line-opacity", 0.6f),
                        LayoutPropertyValue("line-cap", "round"),
                        LayoutPropertyValue("line-join", "round"),
                    )
                }
            )
            style.addLayer(
                LineLayer("route-layer", "route-src").apply {
                    setProperties(
                        PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(0xFF6B2FB5.toInt())),
                        PaintPropertyValue("line-width", 4f),
                        PaintPropertyValue("line-opacity", 0.95f),
                        LayoutPropertyValue("line-cap", "round"),
                        LayoutPropertyValue("line-join", "round"),
                    )
                }
            )
        }
        if (style.getSource("markers-src") == null) {
            style.addSource(
                GeoJsonSource(
                    "markers-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            style.addLayer(
                CircleLayer("markers-layer", "markers-src").apply {
                    setProperties(
                        PaintPropertyValue("circle-radius", 9f),
                        PaintPropertyValue("circle-color", Expression("to-color", Expression.get("color"))),
                        PaintPropertyValue("circle-stroke-width", 3f),
                        PaintPropertyValue("circle-stroke-color", ColorUtils.colorToRgbaString(Color.WHITE)),
                    )
                }
            )
        }

        if (style.getSource("cars-src") == null) {
            // If carPuckBitmap returns null, no image is added, but the source and layer are still
            // created.
            context.carPuckBitmap()?.let { bmp ->
                style.addImage("car-puck", bmp)
            }
            style.addSource(
                GeoJsonSource(
                    "cars-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            style.addLayer(
                SymbolLayer("cars-layer", "cars-src").apply {
                    setProperties(
                        LayoutPropertyValue("icon-image", "car-puck"),
                        LayoutPropertyValue("icon-size", 0.85f),
                        LayoutPropertyValue("icon-rotation-alignment", "viewport"),
                        LayoutPropertyValue("icon-allow-overlap", true),
                        LayoutPropertyValue("icon-ignore-placement", true),
                    )
                }
            )
        }
        if (style.getSource("driver-src") == null) {
            // Both symbol layers use the "car-puck" image, so it is added here as well. This block
            // then works even when "cars-src" already existed.
            context.carPuckBitmap()?.let { bmp ->
                style.addImage("car-puck", bmp)
            }
            style.addSource(
                GeoJsonSource(
                    "driver-src",
                    FeatureCollection.fromJson("""{"type":"FeatureCollection","features":[]}"""),
                )
            )
            style.addLayer(
                SymbolLayer("driver-layer", "driver-src").apply {
                    setProperties(
                        LayoutPropertyValue("icon-image", "car-puck"),
                        LayoutPropertyValue("icon-size", 1.075f),
                        LayoutPropertyValue("icon-rotate", Expression.get("bearing")),
                        LayoutPropertyValue("icon-rotation-alignment", "map"),
                        LayoutPropertyValue("icon-allow-overlap", true),
                        LayoutPropertyValue("icon-ignore-placement", true),
                    )
                }
            )
        }
        // If the style has no "traffic-lights" layer, nothing happens.
        style.getLayer("traffic-lights")
            ?.setProperties(LayoutPropertyValue("visibility", "none"))
        // In dark mode, these layers keep the style's own colours.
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
        // The style is published only after all sources and layers exist. The counter rises on
        // every call, so its value changes even when the same Style object is stored again.
        styleHolder.value = style
        styleLoads.intValue = styleLoads.intValue + 1
    }
}
