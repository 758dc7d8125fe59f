package rider.random

import java.util.Random

/** Supplies the [Random] kept per thread by [randomHolder]. */
class RandomSource : AbstractPlatformRandom() {
    val randomHolder: ThreadLocal<Random> = ThreadLocal.withInitial { Random() }

    override fun random(): Random = randomHolder.get()
}
