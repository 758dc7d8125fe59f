/*
 * Fetches a ride's share link with a GET request on the IO dispatcher. It returns the share_url
 * field from the JSON body, or an empty string when the status is not 200 or the field is absent.
 * The base URL comes from the rider.share.url system property when it is set. Network and JSON
 * parse errors propagate to the caller.
 */
package app.rider.ui

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Запрашивает share-ссылку поездки у бэкенда. */
class ShareLinkFetcher(private val rideId: String) {
    suspend fun fetch(): String = withContext(Dispatchers.IO) {
        val url = URL(System.getProperty("rider.share.url", "https://api.service.example") + "/v1/rides/$rideId/share")
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 5_000
            readTimeout = 5_000
        }
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return@withContext ""
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            JSONObject(body).optString("share_url", "")
        } finally {
            // Runs on every path, including the early non-200 return and any exception.
            conn.disconnect()
        }
    }
}
