/*
 * Toggles voice input when it is invoked, for example from a button. If listening is already
 * active, it stops the recognizer held in state and clears the listening flag. If the feature is
 * unavailable, it shows a localized toast. Otherwise it clears focus, hides the keyboard and
 * checks the microphone permission. With the permission it starts listening through
 * SpeechMapKt.startListening; without it, it launches the permission request.
 */
package app.driver;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.core.content.ContextCompat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import app.favorites.LocalizedStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VoiceToggleAction implements Function0 {
    /**
     * Read only when the action runs; its value is fixed at construction and never checked again
     * later.
     */
    public final boolean $isAvailable;
    public final ActivityResultLauncher $permissionLauncher;
    public final SoftwareKeyboardController $keyboardController;
    public final Function1 $onStarted;
    public final Context $context;
    public final String $languageTag;
    public final MutableState $listeningState;
    public final MutableState $primaryError;
    public final MutableState $recognizerState;
    public final FocusManager $focusManager;
    public final MutableState $fallbackFirst;
    public final ComponentName $serviceComponent;

    public VoiceToggleAction(boolean isAvailable, Context context, String languageTag, FocusManager focusManager, SoftwareKeyboardController keyboardController, ActivityResultLauncher permissionLauncher, MutableState listeningState, MutableState recognizerState, ComponentName serviceComponent, Function1 onStarted, MutableState primaryError, MutableState fallbackFirst) {
        this.$isAvailable = isAvailable;
        this.$context = context;
        this.$languageTag = languageTag;
        this.$focusManager = focusManager;
        this.$keyboardController = keyboardController;
        this.$permissionLauncher = permissionLauncher;
        this.$listeningState = listeningState;
        this.$recognizerState = recognizerState;
        this.$serviceComponent = serviceComponent;
        this.$onStarted = onStarted;
        this.$primaryError = primaryError;
        this.$fallbackFirst = fallbackFirst;
    }

    @Override
    public final Object invoke() {
        // The listening check comes first, so a running session can be stopped even when
        // isAvailable is false.
        if (((Boolean) this.$listeningState.getValue()).booleanValue()) {
            SpeechRecognizer recognizerToStop = (SpeechRecognizer) this.$recognizerState.getValue();
            if (recognizerToStop != null) {
                // The recognizer is only told to stop listening; it is not released. The listening
                // flag is cleared even when no recognizer is stored.
                recognizerToStop.stopListening();
            }
            this.$listeningState.setValue(false);
        } else if (!this.$isAvailable) {
            Toast.makeText(this.$context, LocalizedStrings.translate(this.$languageTag, "voice.notAvailable"), Toast.LENGTH_SHORT).show();
        } else {
            // The focus and keyboard calls run before the permission check, so they happen
            // both when listening starts here and when the permission must be requested first.
            this.$focusManager.clearFocus(false);
            // There may be no keyboard controller, in which case only the focus is cleared.
            SoftwareKeyboardController keyboardController = this.$keyboardController;
            if (keyboardController != null) {
                keyboardController.hide();
            }
            // A permission that is denied or not yet decided sends the flow to the launcher
            // instead of starting recognition.
            if (ContextCompat.checkSelfPermission(this.$context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                SpeechMapKt.startListening(this.$recognizerState, this.$listeningState, this.$primaryError, this.$fallbackFirst, this.$serviceComponent, this.$context, this.$onStarted, this.$languageTag);
            } else {
                // Nothing further happens here. Listening starts only when the launcher's result
                // callback reports a grant, so listeningState stays unchanged until then.
                this.$permissionLauncher.launch("android.permission.RECORD_AUDIO");
            }
        }
        return Unit.INSTANCE;
    }
}
