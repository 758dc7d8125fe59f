/*
 * Runs the preload work off the caller's thread.
 */
package app.rider.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preload.PreloadTask

/** Runs [PreloadTask] for [context] on the IO dispatcher. */
class WarmUpSuspend(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // PreloadTask is the withContext block, so invoke suspends until it completes.
        withContext(Dispatchers.IO, PreloadTask(context))
    }
}
