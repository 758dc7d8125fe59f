/*
 * Builds the view for a map screen by moving a reused MapView into a new SwipeDetectorLayout that
 * it fills. It then queues a MapReadyCameraSetup, built from location, zoom and mapState, for when
 * the map is ready, and starts the map. Each call wraps the same MapView in a fresh layout.
 */
package app.driver

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

class SwipeMapViewFactory(val mapView: MapView, val detectSwipes: Boolean, val onSlop: () -> Unit, val movedState: MutableState<Boolean>, val location: LatLngPoint, val zoom: Double, val mapState: MutableState<MapLibreMap?>  ) : (Context) -> View {
    override fun invoke(ctx: Context): View {
        val startX = kotlin.jvm.internal.Ref.FloatRef()
        val startY = kotlin.jvm.internal.Ref.FloatRef()
        val swipeLayout: ViewGroup = SwipeDetectorLayout(ctx, detectSwipes, startX, startY, onSlop, movedState)
        (mapView.parent as? ViewGroup)?.removeView(mapView)
        // An Android view can have only one parent, so the map is first detached from any earlier
        // wrapper. Otherwise adding it here would throw.
        swipeLayout.addView(mapView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val onMapReadyCallback = MapReadyCameraSetup(location, zoom, mapState)
        mapView.getMapAsync(onMapReadyCallback)
        // The map view is started and resumed as soon as it is attached, so it begins rendering
        // right away.
        mapView.onStart()
        mapView.onResume()
        return swipeLayout
    }
}
