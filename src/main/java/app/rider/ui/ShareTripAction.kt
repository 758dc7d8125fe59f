/*
 * Fetches the ride's share link and, when it is non-empty, sends a tracking message to WhatsApp.
 * If no WhatsApp activity exists, it shows the system share chooser instead. An empty link shows
 * nothing. Fetch errors return early, and errors while starting either activity are ignored.
 */
package app.rider.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Действие «Поделиться поездкой»: запрашивает share-ссылку и открывает системный Share / WhatsApp. */
class ShareTripAction(private val context: Context, private val rideId: String) {
    suspend fun share() {
        val shareUrl = try {
            ShareLinkFetcher(rideId).fetch()
        } catch (e: Exception) {
            // Any exception from the fetch ends the action without showing anything.
            return
        }
        try {
            if (shareUrl.isNotEmpty()) {
                val message = "Track my ride in real-time: $shareUrl"
                val waIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // Setting the package limits the intent to that app. When the app is absent,
                    // startActivity throws ActivityNotFoundException, which triggers the chooser
                    // fallback.
                    `package` = "com.whatsapp"
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                try {
                    context.startActivity(waIntent)
                } catch (e: ActivityNotFoundException) {
                    val fallback = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, "Track my trip")
                        putExtra(Intent.EXTRA_TEXT, message)
                    }
                    // An exception here is not covered by the inner catch, so it falls to the
                    // outer catch and is ignored.
                    context.startActivity(Intent.createChooser(fallback, "Share trip"))
                }
            }
        } catch (e: Exception) {
            // Sharing failures are ignored
        }
    }
}
