/*
 * Triggers a refresh of the map configuration held by MapConfigRepository each time it is invoked.
 */
package app.rider.ui

import app.driver.MapConfigRepository
import kotlinx.coroutines.CoroutineScope

class ResumeRefresh {
    suspend fun invoke(scope: CoroutineScope) {
        MapConfigRepository.refreshConfig()
    }
}
