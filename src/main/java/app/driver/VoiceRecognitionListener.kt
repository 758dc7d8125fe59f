/*
 * Turns Android SpeechRecognizer callbacks into updates of caller-owned Compose state and a text
 * callback. The first hypothesis of each partial or final result goes to resultCallback. End of
 * speech, errors and final results clear the listening flag through setListening. On the first
 * error, recognition is started again through startListening with the same state holders. This
 * class only reads and sets those shared flags and never clears them.
 */
package app.driver

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.compose.runtime.MutableState

class VoiceRecognitionListener(
    listeningState: MutableState<Boolean>,
    errorShown: MutableState<Boolean>,
    restartPending: MutableState<Boolean>,
    recognizerState: MutableState<SpeechRecognizer?>,
    serviceName: ComponentName?,
    context: Context,
    resultCallback: (String) -> Unit,
    languageTag: String?,
) : RecognitionListener {
    /**
     * Constructor arguments are kept as private fields so onError can pass every one of them on to
     * startListening.
     */
    private val resultCallback: (String) -> Unit = resultCallback
    private val listeningState: MutableState<Boolean> = listeningState
    private val errorShown: MutableState<Boolean> = errorShown
    private val restartPending: MutableState<Boolean> = restartPending
    private val recognizerState: MutableState<SpeechRecognizer?> = recognizerState
    private val serviceName: ComponentName? = serviceName
    private val context: Context = context
    private val languageTag: String? = languageTag

    /**
     * The interface requires this override, and nothing here needs to react before speech starts.
     */
    override fun onReadyForSpeech(params: Bundle?) {

    }

    override fun onBeginningOfSpeech() {

    }

    override fun onRmsChanged(rmsdB: Float) {

    }

    override fun onBufferReceived(buffer: ByteArray?) {

    }

    override fun onEndOfSpeech() {
        setListening(listeningState, false)
    }

    /**
     * The error code is ignored, so every kind of error takes the same path.
     */
    override fun onError(error: Int) {
        setListening(listeningState, false)
        // Restart only once; both flags stay set afterwards.
        if (!errorShown.value) {
            if (!restartPending.value) {
                restartPending.value = true
                errorShown.value = true
                // Passing the same state holders and callback lets the restarted session share the
                // flags, so later errors find errorShown already true and do not restart again.
                startListening(
                    errorShown = errorShown,
                    restartPending = restartPending,
                    serviceName = serviceName,
                    context = context,
                    languageTag = languageTag,
                    recognizerState = recognizerState,
                    listeningState = listeningState,
                    resultCallback = resultCallback,
                )
            }
        }
    }

    /**
     * A null bundle or an empty match list skips the callback, but the listening flag is still
     * cleared.
     */
    override fun onResults(results: Bundle?) {
        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        matches?.firstOrNull()?.let(resultCallback)
        setListening(listeningState, false)
    }

    /**
     * Partial results feed the same callback as final ones, so one utterance can deliver several
     * strings. The listening flag is left as it is.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        val matches = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        matches?.firstOrNull()?.let(resultCallback)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {

    }

    /**
     * The detected language and the switch result are only logged, and languageTag stays the same.
     */
    override fun onLanguageDetection(results: Bundle) {
        val detectedLang: String? = results.getString(SpeechRecognizer.DETECTED_LANGUAGE)
        val switchResult: Int = results.getInt(SpeechRecognizer.LANGUAGE_SWITCH_RESULT)
        Log.d("VoiceMic", "lang=$detectedLang switch=$switchResult")
    }

}
