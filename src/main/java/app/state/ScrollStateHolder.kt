package app.state

import androidx.compose.ui.unit.Density
import app.favorites.ValueObserver

/**
 * [Density] that reads its values from [delegate] and keeps the observer last created by
 * [attachCallback].
 */
class ScrollStateHolder : Density {
    /** [delegate]'s current density. */
    override val density: Float get() = delegate.current().density

    /** [delegate]'s current font scale. */
    override val fontScale: Float get() = delegate.current().fontScale

    /**
     * Each call creates a new observer and replaces magicForObserver, so only the latest one stays
     * referenced here.
     */
    fun attachCallback(callback: (Float) -> Unit): ValueObserver {
        val observer = ValueObserver(27, false)
        observer.callback = callback
        magicForObserver = observer
        return observer
    }

    /** The observer last created by [attachCallback]. */
    var magicForObserver: ValueObserver? = null

    /** Source of the density values; starts as [ProgressDefaults.default]. */
    var delegate: PostAuthJob = ProgressDefaults.default
}
