/*
 * Sends rider API calls through one Ktor client on OkHttp with JSON content negotiation. Most
 * endpoints build a request with buildRequest, which prefixes baseUrl and attaches a bearer token
 * from authToken. They then pass it to execute, which decodes a 2xx body or throws ApiException
 * carrying the status code and body text. authToken is read when each request is built, so it must
 * be set before a call for that call to carry the header. contributePlace builds its request
 * inline and logs failures instead of throwing.
 */
package app.rider.data

import app.rider.api.ApiException
import com.brirotix.rider.shared.api.MapConfig
import com.brirotix.rider.shared.api.SupportMessage
import com.brirotix.rider.shared.api.SupportSendRequest
import com.brirotix.rider.shared.api.SupportSendResponse
import com.brirotix.rider.shared.models.ContributePlaceRequest
import com.brirotix.rider.shared.models.SavedPlace
import com.brirotix.rider.shared.models.SavedPlacesResponse
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * HTTP client for rider-facing API endpoints.
 * Thin wrapper over the platform HTTP client with auth headers and base URL.
 */
class RiderDataClient {
    /**
     * Read once when the client is constructed; setting the "rider.api.url" system property
     * afterwards has no effect on this instance.
     */
    private var baseUrl: String = System.getProperty("rider.api.url", "https://api.rider.example")
    /**
     * Read on every request build; null means requests go out without an Authorization header.
     */
    var authToken: String? = null
    /**
     * Shared by the content negotiation plugin and execute's manual decoding; ignoreUnknownKeys
     * lets responses carry extra fields without failing decoding.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }
    private val httpClient: HttpClient = HttpClient(OkHttp) {
        install(ContentNegotiation) {
            json(this@RiderDataClient.json)
        }
    }

    suspend fun getMapConfig(): MapConfig {
        return execute<MapConfig>(buildRequest(HttpMethod.Get, "/v1/map-config"))
    }

    suspend fun deleteSavedPlace(riderId: String, placeId: String) {
        // Bypasses execute because there is no body to decode; only the status is checked.
        val response = httpClient.request(buildRequest(HttpMethod.Delete, "/v1/riders/$riderId/places/$placeId"))
        if (response.status.isSuccess()) {
            return
        }
        // Any non-2xx status, for example 404, becomes ApiException(404, body text).
        throw ApiException(response.status.value, response.bodyAsText())
    }

    suspend fun sendSupportMessage(riderId: String, message: String): SupportSendResponse {
        return execute<SupportSendResponse>(buildRequest(HttpMethod.Post, "/v1/riders/$riderId/support/messages", SupportSendRequest(message)))
    }

    suspend fun updateSavedPlace(riderId: String, id: String, name: String, address: String, lat: Double, lng: Double, neighborhood: String, category: String, icon: String): SavedPlace {
        // Arguments are positional, so each value binds by the order of SavedPlace's constructor
        // parameters; id also appears in the request path.
        val place: SavedPlace = SavedPlace(id, name, address, lat, lng, neighborhood, category, icon)
        return execute<SavedPlace>(buildRequest(HttpMethod.Put, "/v1/riders/$riderId/places/$id", place))
    }

    /** Builds a request against [baseUrl] with the bearer token, if any, and an optional body. */
    private fun buildRequest(method: HttpMethod, path: String, body: Any? = null): HttpRequestBuilder {
        val request = HttpRequestBuilder()
        request.url(baseUrl + path)
        request.method = method
        authToken?.let { request.header(HttpHeaders.Authorization, "Bearer $it") }
        // Content-Type is set only when a body exists, so GET, DELETE and the ack POST send none.
        if (body != null) request.contentType(ContentType.Application.Json)
        body?.let { request.setBody(it) }
        return request
    }

    /** Sends the request and decodes a successful body; any other status throws [ApiException]. */
    private suspend inline fun <reified T> execute(httpRequest: HttpRequestBuilder): T {
        val response = httpClient.request(httpRequest)
        if (response.status.isSuccess()) {
            // Decodes the text with this class's json rather than the plugin, which is why T must
            // be reified; for example, List<SupportMessage> decodes a bare JSON array.
            return json.decodeFromString<T>(response.bodyAsText())
        }
        throw ApiException(response.status.value, response.bodyAsText())
    }

    suspend fun ackSupportMessage(riderId: String, messageId: Long): SupportSendResponse {
        // Posts with no body; the path alone identifies the message being acknowledged.
        return execute<SupportSendResponse>(buildRequest(HttpMethod.Post, "/v1/riders/$riderId/support/messages/$messageId/ack"))
    }

    suspend fun contributePlace(name: String, address: String, lat: Double, lng: Double, userId: String, category: String, notes: String) {
        // Every failure is contained here, so callers always get Unit whether or not the
        // contribution reached the server.
        try {
            val response = httpClient.request("$baseUrl/v1/places/contribute") {
                authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                contentType(ContentType.Application.Json)
                setBody(ContributePlaceRequest(name, address, lat, lng, userId, category, notes))
                method = HttpMethod.Post
            }
            // A non-2xx status is only logged, never thrown.
            if (!response.status.isSuccess()) {
                println("RiderDataClient: contributePlace returned ${response.status.value}")
            }
        } catch (e: Exception) {
            // Any Exception, including connection or serialization errors, is printed and
            // swallowed.
            println("RiderDataClient: contributePlace failed (non-blocking): ${e.message}")
        }
    }

    suspend fun savePlace(userId: String, name: String, address: String, lat: Double, lng: Double, type: String, category: String, notes: String): SavedPlace {
        // Named arguments map type to icon_type, category to city and notes to country. userId
        // appears only in the path.
        val place: SavedPlace = SavedPlace(name = name, address = address, lat = lat, lng = lng, icon_type = type, city = category, country = notes)
        return execute<SavedPlace>(buildRequest(HttpMethod.Post, "/v1/riders/$userId/places", place))
    }

    suspend fun getSavedPlaces(riderId: String): List<SavedPlace> {
        // Unwraps the places list from the response wrapper object.
        return execute<SavedPlacesResponse>(buildRequest(HttpMethod.Get, "/v1/riders/$riderId/places")).places
    }

    suspend fun getSupportMessages(riderId: String): List<SupportMessage> {
        return execute<List<SupportMessage>>(buildRequest(HttpMethod.Get, "/v1/riders/$riderId/support/messages"))
    }
}
