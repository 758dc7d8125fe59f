/*
 * One click handler class serving three actions, chosen by the constructor used. Mode 0 reads a
 * draft location and passes it to an add callback. Mode 1 marks loading, clears a message and
 * launches a RegionDownloadJob. Mode 2 sends typed text to a target through a SendMessageTask. The
 * fields are reused with different types in each mode, so invoke casts them to match the
 * constructor that set them.
 */
package app.rider.ui;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import app.favorites.MessageViewModel;
import app.offline.RegionSpec;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PickupAction implements Function0<Unit> {
    // Selects which of the three click actions this instance runs; the fields are shared between them
    public final int $mode;
    /**
     * Holds the Function5 in mode 0 and the CoroutineScope to launch in for modes 1 and 2.
     */
    public final Object $onAdd;
    public final MutableState $draftLat;
    public final MutableState $draftLng;
    public final MutableState $draftName;
    public final MutableState $draftError;
    /**
     * Holds a state with the city in mode 0, the Context in mode 1 and the MessageViewModel in
     * mode 2; $countryDraft likewise holds the country state, the RegionSpec or the LazyListState.
     */
    public final Object $cityDraft;
    public final Object $countryDraft;

    /**
     * Mode 0: the fourth state is the fallback name used when the typed name is blank, and the
     * last two hold city and country.
     */
    public PickupAction(Function5<Double, Double, String, String, String, Unit> function5, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.$mode = 0;
        this.$onAdd = function5;
        this.$draftLat = mutableState;
        this.$draftLng = mutableState2;
        this.$draftName = mutableState3;
        this.$draftError = mutableState4;
        this.$cityDraft = mutableState5;
        this.$countryDraft = mutableState6;
    }

    /**
     * Mode 2 constructor. Here $draftLat holds the target id, $draftLng the input text, $draftName
     * the sending flag, and $cityDraft and $countryDraft a MessageViewModel and a LazyListState.
     */
    public PickupAction(CoroutineScope scope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MessageViewModel messageViewModel, androidx.compose.foundation.lazy.LazyListState listState, MutableState mutableState4) {
        this.$mode = 2;
        this.$onAdd = scope;
        this.$draftLat = mutableState;
        this.$draftLng = mutableState2;
        this.$draftName = mutableState3;
        this.$cityDraft = messageViewModel;
        this.$countryDraft = listState;
        this.$draftError = mutableState4;
    }

    /**
     * Mode 1: the first two states are the loading flag and the message text; the last two are
     * passed to the download job unchanged.
     */
    public PickupAction(CoroutineScope scope, MutableState mutableState, MutableState mutableState2, Context context, RegionSpec regionSpec, MutableState mutableState3, MutableState mutableState4) {
        this.$mode = 1;
        this.$onAdd = scope;
        this.$draftLat = mutableState;
        this.$draftLng = mutableState2;
        this.$cityDraft = context;
        this.$countryDraft = regionSpec;
        this.$draftName = mutableState3;
        this.$draftError = mutableState4;
    }

    @Override
    public final Unit invoke() {
        // Any mode other than 0 or 1 takes the default branch, and only the mode 2 constructor
        // sets such a value.
        switch (this.$mode) {
            case 0: {
                // Both states must hold numbers; the values are unboxed and then boxed again as
                // Double for the callback.
                Double latitude = ((Number) this.$draftLat.getValue()).doubleValue();
                Double longitude = ((Number) this.$draftLng.getValue()).doubleValue();
                String typedName = (String) this.$draftName.getValue();
                // A null or whitespace-only name falls back to the value in $draftError. Typing
                // three spaces sends that value, while "Home" is sent as is.
                String name = (typedName == null || StringsKt.isBlank(typedName)) ? (String) this.$draftError.getValue() : typedName;
                String city = (String) ((MutableState) this.$cityDraft).getValue();
                String country = (String) ((MutableState) this.$countryDraft).getValue();
                ((Function5) this.$onAdd).invoke(latitude, longitude, name, city, country);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState loadingState = this.$draftLat;
                // The loading flag and the cleared message are set before launch, so the busy
                // state is visible before the job first runs.
                loadingState.setValue(Boolean.TRUE);
                MutableState messageState = this.$draftLng;
                messageState.setValue("");
                RegionSpec regionSpec = (RegionSpec) this.$countryDraft;
                Context context = (Context) this.$cityDraft;
                // The job receives the loading and message states plus the two extra states; null
                // fills its continuation slot, and launch provides the real one.
                RegionDownloadJob task = new RegionDownloadJob(context, regionSpec, loadingState, this.$draftName, this.$draftError, messageState, null);
                BuildersKt.launch((CoroutineScope) this.$onAdd, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return Unit.INSTANCE;
            }
            default: {
                MutableState targetState = this.$draftLat;
                String targetId = (String) targetState.getValue();
                // With no target selected the click is ignored and the typed text stays in the
                // box.
                if (targetId != null) {
                    MutableState inputState = this.$draftLng;
                    // The text is trimmed and captured before the box is cleared, so "  hi  " is
                    // sent as "hi". Blank text is not rejected here.
                    String text = StringsKt.trim((String) inputState.getValue()).toString();
                    inputState.setValue("");
                    MutableState sendingState = this.$draftName;
                    // The sending flag is raised before launch; SendMessageTask gets the same
                    // state along with the target and list states.
                    sendingState.setValue(Boolean.TRUE);
                    CoroutineScope scope = (CoroutineScope) this.$onAdd;
                    MessageViewModel messageViewModel = (MessageViewModel) this.$cityDraft;
                    androidx.compose.foundation.lazy.LazyListState listState = (androidx.compose.foundation.lazy.LazyListState) this.$countryDraft;
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageTask(messageViewModel, targetId, text, sendingState, scope, targetState, listState, this.$draftError, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
