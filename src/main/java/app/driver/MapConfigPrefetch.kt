package app.driver

/**
 * Coroutine body that loads the map config through
 * [MapConfigRepository.loadConfig].
 */
suspend fun prefetchMapConfig() {
  // Returns at once after an earlier success. Failures are swallowed inside.
  MapConfigRepository.loadConfig()
}
