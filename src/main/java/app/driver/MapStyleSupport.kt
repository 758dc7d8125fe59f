package app.driver

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.offline.OfflineMapManager
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.PaintPropertyValue
import org.maplibre.android.utils.ColorUtils

/**
 * The "car-puck" image of the cars and driver layers, drawn from the app's `car_puck` drawable;
 * null when the app has none.
 */
fun Context.carPuckBitmap(): Bitmap? {
    val id = resources.getIdentifier("car_puck", "drawable", packageName)
    if (id == 0) return null
    val drawable = ContextCompat.getDrawable(this, id) ?: return null
    val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
    val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
    return drawable.toBitmap(width, height)
}

/** Recolours the fill of the style's layer [layerId]; a style without that layer is left alone. */
fun Style.setFillColor(layerId: String, color: Int) {
    getLayer(layerId)?.setProperties(PaintPropertyValue("fill-color", ColorUtils.colorToRgbaString(color)))
}

/** Recolours the line of the style's layer [layerId]; a style without that layer is left alone. */
fun Style.setLineColor(layerId: String, color: Int) {
    getLayer(layerId)?.setProperties(PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(color)))
}

/**
 * An http(s) style for when the map config names none: the style of the offline region around
 * the position (else the first region), its night variant when [dark].
 */
fun fallbackStyleUrl(lat: Double, lng: Double, dark: Boolean): String {
    val regions = OfflineMapManager.regions
    val region = regions.firstOrNull { it.bounds.contains(LatLng(lat, lng)) } ?: regions.first()
    return region.styleUrls[if (dark) 1 else 0]
}
