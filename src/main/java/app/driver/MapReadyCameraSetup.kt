package app.driver

import J.c0_2
import maps.CreditIconCache
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.F_2
import org.maplibre.android.maps.t_2

// ── Initial camera + UI settings setup ──
class MapReadyCameraSetup(
    private val location: LatLngPoint,
    private val zoom: Double,
    private val mapHolder: c0_2<t_2?>,
) : F_2 {
    override fun a(map: t_2) {
        // The holder is set before any UI or camera change runs on the map.
        mapHolder.value = map
        map.b.apply {
            f(false)
            g(false)
            d(true)
            e(0, 48, 8, 0)
        }
        // The camera starts at the given location and zoom. The three remaining arguments are
        // passed through unchanged.
        val initialPosition = CameraPosition(
            LatLng(location.latitude, location.longitude),
            zoom, -1.0, -1.0, null,
        )
        val cameraUpdate = CreditIconCache.toCameraUpdate(initialPosition)
        map.g()
        map.d.g(map, cameraUpdate, null)
    }
}
