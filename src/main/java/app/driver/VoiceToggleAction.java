package app.driver;

import J.c0_2;

import android.content.ComponentName;
import android.content.Context;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import app.favorites.LocalizedStrings;

import v0.M0_2;
import v0.j0_2;

/**
 * Tap handler for the voice button. It stops an active session, or reports that voice is
 * unavailable, or prepares and starts listening. It asks for RECORD_AUDIO first if the permission
 * has not been granted.
 */
public final class VoiceToggleAction implements c4.a_2 {
    public final boolean $isAvailable;
    public final c.f $permissionLauncher;
    public final M0_2 $audioFocus;
    public final c4.c_2 $onStarted;
    public final Context $context;
    public final String $languageTag;
    public final c0_2 $listeningState;
    public final c0_2 $partialResults;
    public final c0_2 $recognizerState;
    public final a0.h_2 $cleanup;
    public final c0_2 $errorState;
    public final ComponentName $serviceComponent;

    public VoiceToggleAction(boolean isAvailable, Context context, String languageTag, a0.h_2 cleanup, M0_2 audioFocus, c.f permissionLauncher, c0_2 listeningState, c0_2 recognizerState, ComponentName serviceComponent, c4.c_2 onStarted, c0_2 partialResults, c0_2 errorState) {
        this.$isAvailable = isAvailable;
        this.$context = context;
        this.$languageTag = languageTag;
        this.$cleanup = cleanup;
        this.$audioFocus = audioFocus;
        this.$permissionLauncher = permissionLauncher;
        this.$listeningState = listeningState;
        this.$recognizerState = recognizerState;
        this.$serviceComponent = serviceComponent;
        this.$onStarted = onStarted;
        this.$partialResults = partialResults;
        this.$errorState = errorState;
    }

    @Override
    public final Object invoke() {
        // While listening, a tap only stops the session. The listening flag is cleared even when
        // no recognizer is stored.
        if (((Boolean) this.$listeningState.getValue()).booleanValue()) {
            SpeechRecognizer recognizerToStop = (SpeechRecognizer) this.$recognizerState.getValue();
            if (recognizerToStop != null) {
                recognizerToStop.stopListening();
            }
            this.$listeningState.setValue(false);
        } else if (!this.$isAvailable) {
            Toast.makeText(this.$context, LocalizedStrings.translate(this.$languageTag, "voice.notAvailable"), 0).show();
        } else {
            // The cleanup and audioFocus calls run before the permission check, so they happen
            // both when listening starts here and when the permission must be requested first.
            a0.h_2.a(this.$cleanup);
            M0_2 audioFocus = this.$audioFocus;
            if (audioFocus != null) {
                ((j0_2) audioFocus).a();
            }
            // A result of 0 is taken as already granted. Any other value goes to the permission
            // launcher instead of starting now.
            if (I2.c_2.l(this.$context, "android.permission.RECORD_AUDIO") == 0) {
                SpeechMapKt.startListening(this.$recognizerState, this.$listeningState, this.$partialResults, this.$errorState, this.$serviceComponent, this.$context, this.$onStarted, this.$languageTag);
            } else {
                this.$permissionLauncher.R("android.permission.RECORD_AUDIO");
            }
        }
        return P3.z_2.a;
    }
}
