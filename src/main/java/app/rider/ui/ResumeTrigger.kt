/*
 * Reloads the map configuration through MapConfigRepository whenever this is awaited.
 */
package app.rider.ui

import app.driver.MapConfigRepository

class ResumeTrigger {
    suspend operator fun invoke() {
        MapConfigRepository.loadConfig()
    }
}
