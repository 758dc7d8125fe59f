package rider.random

import kotlin.random.Random as KotlinRandom

/**
 * A Kotlin [KotlinRandom] drawing every value from the java.util.Random that [random] returns (the
 * Kotlin standard library keeps its own such class internal).
 */
abstract class AbstractPlatformRandom : KotlinRandom() {
    abstract fun random(): java.util.Random

    /** The upper [bitCount] bits of a random Int; 0 when bitCount is 0. */
    override fun nextBits(bitCount: Int): Int = random().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = random().nextInt()

    override fun nextInt(until: Int): Int = random().nextInt(until)

    override fun nextLong(): Long = random().nextLong()

    override fun nextBoolean(): Boolean = random().nextBoolean()

    override fun nextDouble(): Double = random().nextDouble()

    override fun nextFloat(): Float = random().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { random().nextBytes(it) }
}
