/*
 * When invoked with a DisposableEffectScope, returns a new MapLifecycleObserver for the map: kind
 * 0 passes 0, and any other kind passes 1.
 */
package app.driver

import androidx.compose.runtime.DisposableEffectScope
import org.maplibre.android.maps.MapView

class DisposableEffectFactory(
    private val map: MapView,
    private val kind: Int,
) : (DisposableEffectScope) -> MapLifecycleObserver {
    override fun invoke(scope: DisposableEffectScope): MapLifecycleObserver =
        if (kind == 0) MapLifecycleObserver(map, 0)
        else MapLifecycleObserver(map, 1)
}
