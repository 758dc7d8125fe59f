package app.concurrency

import android.graphics.BitmapFactory
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.ExifOrientationStrategy
import coil3.decode.ImageSource
import coil3.request.Options
import coil3.request.bitmapConfig
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

/**
 * Holds a permit of [semaphore] while the blocking work runs interruptibly.
 */
class SemaphoreAcquirer(
    val source: ImageSource,
    val options: Options,
    val semaphore: Semaphore,
    val exifOrientationStrategy: ExifOrientationStrategy,
) {
    /**
     * The permit is released in finally, so it comes back on return, on failure, and when
     * cancellation interrupts the blocking call inside runInterruptible.
     */
    suspend fun acquire(): DecodeResult {
        semaphore.acquire()
        try {
            return runInterruptible { decode(semaphore) }
        } finally {
            semaphore.release()
        }
    }

    /** Decodes the source with BitmapFactory at the options' bitmap config; the caller holds a permit of [permits]. */
    private fun decode(permits: Semaphore): DecodeResult {
        val bitmapOptions = BitmapFactory.Options().apply { inPreferredConfig = options.bitmapConfig }
        val bitmap = source.source().inputStream().use { BitmapFactory.decodeStream(it, null, bitmapOptions) }
            ?: throw IllegalStateException("BitmapFactory returned a null bitmap.")
        return DecodeResult(bitmap.asImage(), isSampled = false)
    }
}
