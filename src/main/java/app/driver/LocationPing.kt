package app.driver

class LocationPing {
    suspend fun run() {
        // Each run calls loadConfig on the shared repository instance.
        MapConfigRepository.instance.loadConfig()
    }
}
