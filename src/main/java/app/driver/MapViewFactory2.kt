package app.driver

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

class MapViewFactory2(val mapView: MapView, val darkMode: Boolean, val onLoaded: () -> Unit, val mapState: MutableState<Boolean>, val location: LatLngPoint, val zoom: Double, val mapInstance: MutableState<MapLibreMap?>  ) : (Context) -> View {
    override fun invoke(ctx: Context): View {
        val firstRef = kotlin.jvm.internal.Ref.FloatRef()
        val secondRef = kotlin.jvm.internal.Ref.FloatRef()
        val rendererView: ViewGroup = SwipeDetectorLayout(ctx, darkMode, firstRef, secondRef, onLoaded, mapState)
        (mapView.parent as? ViewGroup)?.removeView(mapView)
        // -1 is MATCH_PARENT in both dimensions.
        rendererView.addView(mapView, FrameLayout.LayoutParams(-1, -1))
        val onMapReadyCallback = MapReadyCameraSetup(location, zoom, mapInstance)
        mapView.getMapAsync(onMapReadyCallback)
        // The map view is started and resumed as soon as it is attached, so it begins rendering
        // right away.
        mapView.onStart()
        mapView.onResume()
        return rendererView
    }
}
