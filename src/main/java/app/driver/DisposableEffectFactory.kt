package app.driver

import J.J_2
import org.maplibre.android.maps.D

/**
 * Any kind other than 0 yields the observer built with 1.
 */
class DisposableEffectFactory(
    private val map: D,
    private val kind: Int,
) : (J_2) -> MapLifecycleObserver {
    override fun invoke(scope: J_2): MapLifecycleObserver =
        if (kind == 0) MapLifecycleObserver(map, 0)
        else MapLifecycleObserver(map, 1)
}
