package app.rider.data

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.serialization.json.Json

/**
 * The REST backend as the geocoding calls (app.geo) use it: an HTTP client, the base URL (the
 * setting rider.api.url, as for RiderDataClient) and the JSON configuration that reads answers.
 * Geocoding needs no sign-in, so no token is sent.
 */
class Services {
    val baseUrl: String = System.getProperty("rider.api.url", "https://api.rider.example")
    val json: Json = Json { ignoreUnknownKeys = true }
    val client: HttpClient get() = shared

    /** Forward geocode of an address (no position bias): the candidates, best first; empty on failure. */
    suspend fun geocode(address: String): List<com.brirotix.rider.shared.geo.GeocodingResult> =
        app.geo.GeocodeCall(this, address, null, null)()

    private companion object {
        /** One client for every lookup, so each does not start its own connection pool. */
        val shared by lazy { HttpClient(OkHttp) }
    }
}
