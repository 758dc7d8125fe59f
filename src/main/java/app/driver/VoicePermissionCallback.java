package app.driver;

import J.c0_2;

import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import app.favorites.LocalizedStrings;

/**
 * Handles the answer to the microphone permission request. When granted, it starts recognition
 * with the same state holders the toggle captured. When refused, it shows a short localized denial
 * message instead.
 */
public final class VoicePermissionCallback implements c4.c_2 {
    public final Context $context;
    public final String $languageTag;
    public final c0_2 $recognizerState;
    public final ComponentName $serviceComponent;
    public final c4.c_2 $onStarted;
    public final c0_2 $listeningState;
    public final c0_2 $partialResults;
    public final c0_2 $errorState;

    public VoicePermissionCallback(c0_2 $recognizerState, c0_2 $listeningState, c0_2 $partialResults, c0_2 $errorState, ComponentName $serviceComponent, Context $context, c4.c_2 $onStarted, String $languageTag) {
        this.$context = $context;
        this.$languageTag = $languageTag;
        this.$recognizerState = $recognizerState;
        this.$serviceComponent = $serviceComponent;
        this.$onStarted = $onStarted;
        this.$listeningState = $listeningState;
        this.$partialResults = $partialResults;
        this.$errorState = $errorState;
    }

    @Override
    public final Object invoke(Object o) {
        // The result is unboxed directly, so a null or non-Boolean argument throws here.
        boolean granted = (Boolean) o;
        if (granted) {
            SpeechMapKt.startListening(this.$recognizerState, this.$listeningState, this.$partialResults, this.$errorState, this.$serviceComponent, this.$context, this.$onStarted, this.$languageTag);
        } else {
            Toast.makeText(this.$context, LocalizedStrings.translate(this.$languageTag, "voice.micPermissionDenied"), 0).show();
        }
        return P3.z_2.a;
    }
}
