package app.driver

import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * Checks whether on-device speech recognition is available (API 34+) and,
 * if so, asks the recognizer which language models it supports so that the
 * missing ones get requested.
 */
fun checkOnDeviceSupport(context: Context) {
    // Below API 34 nothing happens.
    if (
        Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    ) return
    if (
        !SpeechRecognizer.isOnDeviceRecognitionAvailable(context)
    ) return

    // Any Throwable, including errors from creating the recognizer, ends the check silently.
    try {
        // Not destroyed here; OnDeviceModelCallback destroys it once support is reported or an
        // error arrives.
        val recognizer =
            SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
        val intent = Intent(
            RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
        ).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
            )
            // This language list matches the one OnDeviceModelCallback checks, so the two must
            // change together.
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                "ar-SY",
            )
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_SWITCH_ALLOWED_LANGUAGES,
                arrayListOf("ar-SY", "en-US"),
            )
        }

        // The result is delivered on the main thread via mainExecutor.
        recognizer.checkRecognitionSupport(
            intent,
            context.mainExecutor,
            OnDeviceModelCallback(recognizer, intent),
        )
    } catch (e: Throwable) {
        // Failures are ignored.
  }
}
