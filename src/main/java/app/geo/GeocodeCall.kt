/*
 * Sends a forward geocoding GET for an address to the services base URL and turns the JSON reply
 * into GeocodingResult entries. Latitude and longitude are each added as a query parameter only
 * when they are non-null. A non-200 status, a missing results key or any thrown exception yields
 * an empty list, so callers cannot tell a failure from no matches.
 */
package app.geo

import app.rider.data.Services
import com.brirotix.rider.shared.geo.GeocodingResult
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Forward geocode — address query to lat/lng candidates.
 */
class GeocodeCall(
    private val services: Services,
    private val address: String,
    private val latitude: Double?,
    private val longitude: Double?,
) {
    suspend operator fun invoke(): List<GeocodingResult> =
        try {
            val client = services.client
            val url = services.baseUrl + "/v1/geocoding"
            val response = client.get(url) {
                parameter("address", address)
                if (latitude != null) parameter("lat", latitude)
                if (longitude != null) parameter("lng", longitude)
            }
            if (response.status.value != 200) emptyList()
            else {
                val body = response.bodyAsText()
                val json = services.json.parseToJsonElement(body)
                val rootObj = json.jsonObject
                // This return exits invoke() itself with an empty list. A results value that is
                // not an array instead throws from jsonArray and lands in the catch.
                val results = rootObj["results"] ?: return emptyList()
                val arr = results.jsonArray
                arr.map { item ->
                    val obj = item.jsonObject
                    GeocodingResult(
                        id = obj["id"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                        placeName = obj["place_name"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                        text = obj["text"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
                        latitude = obj["latitude"]?.let { it.jsonPrimitive.contentOrNull }?.toDoubleOrNull() ?: 0.0,
                        longitude = obj["longitude"]?.let { it.jsonPrimitive.contentOrNull }?.toDoubleOrNull() ?: 0.0,
                    )
                }
            }
        } catch (e: Exception) {
            // Network, parsing and JSON shape errors all end here with an empty list.
            emptyList()
        }
}
