/*
 * Asks the reverse geocoding endpoint for the place at a fixed latitude and longitude and maps the
 * first result into a ReverseGeoResult. The class also implements a suspending function type
 * taking a CoroutineScope, so an instance can be passed directly as a block to APIs such as
 * withContext. That override ignores the scope and delegates to the parameterless invoke(). A
 * non-200 status, a missing or empty results array, or any exception gives null.
 */
package app.geo

import app.rider.data.Services
import com.brirotix.rider.shared.geo.ReverseGeoResult
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reverse geocode — lat/lng to place label.
 */
class ReverseGeocodeCall(
    private val services: Services,
    private val latitude: Double,
    private val longitude: Double,
) : suspend (CoroutineScope) -> ReverseGeoResult? {
    /** The call as the block that withContext runs. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke(): ReverseGeoResult? {
        return try {
            val client = services.client
            val url = services.baseUrl + "/v1/geocoding/reverse"
            val response = client.get(url) {
                parameter("lat", latitude)
                parameter("lng", longitude)
            }
            if (response.status.value != 200) null
            else {
                val body = response.bodyAsText()
                val json = services.json.parseToJsonElement(body)
                val rootObj = json.jsonObject
                // Returning from inside the try yields null from invoke(), the same result as a
                // non-200 status.
                val results = rootObj["results"] ?: return null
                val arr = results.jsonArray
                if (arr.isEmpty()) return null
                // Only the first candidate is read. With three results, for example, the other two
                // are dropped.
                val first = arr.first().jsonObject
                // Absent or JSON-null fields become empty strings, so a result can exist with
                // every label blank.
                ReverseGeoResult(
                    placeName = first["place_name"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                    city = first["city"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                    country = first["country"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                    street = first["street"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                )
            }
        } catch (e: Exception) {
            null
        }
    }
}
