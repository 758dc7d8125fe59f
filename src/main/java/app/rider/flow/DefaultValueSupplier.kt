/*
 * A zero-argument supplier that returns null for kind 0 and the Composer Empty marker for any
 * other kind; the companion keeps one shared instance of each.
 */
package app.rider.flow

import androidx.compose.runtime.Composer.Companion.Empty as EMPTY
import kotlin.jvm.internal.Lambda

class DefaultValueSupplier(
    arity: Int,
    private val kind: Int
) : Lambda<Any?>(arity), () -> Any? {

    override operator fun invoke(): Any? = when (kind) {
        0 -> null
        else -> EMPTY
    }

    companion object {
        val nullSupplier = DefaultValueSupplier(0, 0)
        val emptySupplier = DefaultValueSupplier(0, 1)
    }
}
