/*
 * Suspends until MapConfigRepository.loadConfig() returns.
 */
package app.rider.ui

import app.driver.MapConfigRepository

suspend fun ResumeAfterDelay() {
    MapConfigRepository.loadConfig()
}
