package app.concurrency

import app.cache.DownloadCache
import app.io.Resource
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

/**
 * Holds a permit of [semaphore] while the blocking work runs interruptibly.
 */
class SemaphoreAcquirer(
    val synchronized: Resource,
    val context: DownloadCache,
    val semaphore: Semaphore,
    val pool: PoolPolicy,
) {
    /**
     * The permit is released in finally, so it comes back on return, on failure, and when
     * cancellation interrupts the blocking call inside runInterruptible.
     */
    suspend fun acquire(): AcquireResult {
        semaphore.acquire()
        try {
            return runInterruptible { leaseFrom(semaphore) }
        } finally {
            semaphore.release()
        }
    }
}
