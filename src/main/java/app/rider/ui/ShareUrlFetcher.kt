/*
 * Fetches a share link for one ride with a blocking GET and returns the share_url field of the
 * JSON reply, or an empty string on any failure.
 */
package app.rider.ui

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class ShareUrlFetcher(private val rideId: String) {
    fun fetch(): String {
        return try {
            val url = URL(System.getProperty("rider.share.url", "https://api.service.example") + "/v1/rides/$rideId/share")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            try {
                // Any status other than 200 yields an empty string, and the finally block still
                // disconnects.
                if (conn.responseCode != 200) return ""
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                JSONObject(response).optString("share_url", "")
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {
            ""
        }
    }
}
