package app.ride

import kotlinx.coroutines.coroutineScope

/** Runs [block] inside a child coroutine scope and returns its result. */
internal suspend fun <T> suspendCall(block: suspend () -> T): T {
    // A failure in block cancels the scope and is rethrown here.
    return coroutineScope { block() }
}
