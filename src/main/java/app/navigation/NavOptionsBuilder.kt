package app.navigation

import x1.D
import x1.H_2

class NavOptionsBuilder(
    val navController: x1.z_2,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        val controller = navController
        val options = o as D
        // The when has only an else branch, so every kind sets the same options.
        when (kind) {
            else ->
                {
                    x1.w_2.q
                    // Pop up to the graph's start destination, keeping its state.
                    options.d = m0
                        .c_2
                        .s(controller.h())
                        .i
                    options.f = false
                    // popUpTo.b is set true before being copied into options.g. options.f ends up
                    // as popUpTo.a, replacing the false written above.
                    val popUpTo = H_2()
                    popUpTo.b = true
                    options.f = popUpTo.a
                    options.g = popUpTo.b
                    options.b = true
                    options.c = true
                    return unit
                }
        }
    }
}
