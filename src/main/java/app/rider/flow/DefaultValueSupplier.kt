package app.rider.flow

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class DefaultValueSupplier(
    arity: Int,
    private val kind: Int
) : Lambda<Any?>(arity), () -> Any? {

    /**
     * Kind 0 supplies null, and every other kind supplies Composer.Empty.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> null
        else -> Composer.Empty
    }

    companion object {
        val nullSupplier = DefaultValueSupplier(0, 0)
        val emptySupplier = DefaultValueSupplier(0, 1)
    }
}
