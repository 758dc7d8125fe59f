/*
 * Handles a Boolean permission result. A grant starts speech recognition with the captured
 * recognizer state, listening state, error state, fallback state, service component, context,
 * start callback and language. A denial shows a short localized toast.
 */
package app.driver;

import androidx.compose.runtime.MutableState;

import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import app.favorites.LocalizedStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VoicePermissionCallback implements Function1 {
    public final Context $context;
    public final String $languageTag;
    public final MutableState $recognizerState;
    public final ComponentName $serviceComponent;
    public final Function1 $onStarted;
    public final MutableState $listeningState;
    public final MutableState $primaryError;
    public final MutableState $fallbackFirst;

    public VoicePermissionCallback(MutableState $recognizerState, MutableState $listeningState, MutableState $primaryError, MutableState $fallbackFirst, ComponentName $serviceComponent, Context $context, Function1 $onStarted, String $languageTag) {
        this.$context = $context;
        this.$languageTag = $languageTag;
        this.$recognizerState = $recognizerState;
        this.$serviceComponent = $serviceComponent;
        this.$onStarted = $onStarted;
        this.$listeningState = $listeningState;
        this.$primaryError = $primaryError;
        this.$fallbackFirst = $fallbackFirst;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a non-null Boolean, or the unboxing throws.
        boolean granted = (Boolean) o;
        if (granted) {
            // The argument order matches the call in VoiceToggleAction, so listening starts the
            // same way whether permission was already granted or has just been granted.
            SpeechMapKt.startListening(this.$recognizerState, this.$listeningState, this.$primaryError, this.$fallbackFirst, this.$serviceComponent, this.$context, this.$onStarted, this.$languageTag);
        } else {
            // On denial, only the message is shown, looked up under the voice.micPermissionDenied
            // key for languageTag; no state is changed.
            Toast.makeText(this.$context, LocalizedStrings.translate(this.$languageTag, "voice.micPermissionDenied"), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
