/*
 * Suspend lambda asking the shared MapConfigRepository instance to refresh its config.
 */
package app.rider.ui

import app.driver.MapConfigRepository

internal class WarmupCoroutine : suspend () -> Unit {
    override suspend fun invoke() {
        MapConfigRepository.instance.refreshConfig()
    }
}
