/*
 * Runs one load of the shared map configuration repository's config.
 */
package app.driver

class MapConfigLoader {
    suspend fun run() {
        MapConfigRepository.instance.loadConfig()
    }
}
