/*
 * Takes the result of an on-device recognition support check and requests a model download for
 * each of "ar-SY" and "en-US" that is neither installed nor pending. Each request uses a copy of
 * the checking intent with that language set, and the recognizer is destroyed on both the error
 * and the result path.
 */
package app.driver

import android.content.Intent
import android.speech.RecognitionSupport
import android.speech.RecognitionSupportCallback
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log

/**
 * Callback for on-device model download.
 * Requests the on-device models of the app's languages that are neither
 * installed nor pending, then destroys the recognizer.
 */
internal class OnDeviceModelCallback(
    private val recognizer: SpeechRecognizer,
    private val intent: Intent,
) : RecognitionSupportCallback {

    override fun onError(errorCode: Int) {
        recognizer.destroy()
    }

    override fun onSupportResult(support: RecognitionSupport) {
        (support.installedOnDeviceLanguages + support.pendingOnDeviceLanguages)
            .let { langs ->
                listOf("ar-SY", "en-US").forEach { lang ->
                    val langLower = lang.substringBefore("-")
                    // A language counts as present on an exact tag match or a prefix match on its
                    // language part, ignoring case; an installed "ar-EG" starts with "ar", so it
                    // suppresses the "ar-SY" request.
                    if (langs.none { existing ->
                            existing.equals(lang, true) ||
                                existing.startsWith(langLower, true)
                        }
                    ) {
                        Log.d("VoiceMic", "requesting on-device model: $lang")
                        // The original intent is copied, so each request carries only its own
                        // language.
                        val langIntent = Intent(intent)
                        langIntent.putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE,
                            lang,
                        )
                        recognizer.triggerModelDownload(langIntent)
                    }
                }
            }
        // This runs after the loop whether or not any download was requested.
        recognizer.destroy()
    }
}
