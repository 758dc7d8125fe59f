package rider.random

import common.RandomHolder
import java.util.Random

/** Supplies the [Random] kept per thread by [randomHolder]. */
class RandomSource : RandomProvider() {
    val randomHolder = RandomHolder(2)

    /**
     * Throws ClassCastException if the holder yields anything but a Random.
     */
    override fun random(): Random = randomHolder.get() as Random
}
