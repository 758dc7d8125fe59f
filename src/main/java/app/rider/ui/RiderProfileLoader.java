/*
 * Coroutine body that fills the account form from the loaded profile. It reads the profile state
 * once and copies first name, last name, phone number and email into their four text states.
 */
package app.rider.ui;

import com.brirotix.rider.shared.models.RiderProfile;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RiderProfileLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState<String> $email$delegate;
    public final MutableState<String> $firstName$delegate;
    public final MutableState<String> $lastName$delegate;
    public final MutableState<String> $phone$delegate;
    public final MutableState<RiderProfile> $profile$delegate;

    /**
     * The profile state comes first, then first name, last name, phone and email; create passes
     * them in the same order.
     */
    public RiderProfileLoader(MutableState<RiderProfile> state, MutableState<String> mutableState, MutableState<String> mutableState2, MutableState<String> mutableState3, MutableState<String> mutableState4, Continuation continuation) {
        super(2, continuation);
        this.$profile$delegate = state;
        this.$firstName$delegate = mutableState;
        this.$lastName$delegate = mutableState2;
        this.$phone$delegate = mutableState3;
        this.$email$delegate = mutableState4;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new RiderProfileLoader(this.$profile$delegate, this.$firstName$delegate, this.$lastName$delegate, this.$phone$delegate, this.$email$delegate, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RiderProfileLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown before the profile is read.
        ResultKt.throwOnFailure(obj);
        RiderProfile profile = this.$profile$delegate.getValue();
        // With no profile yet, the form states keep whatever they hold. Once a profile is set,
        // each run overwrites all four, including any edits typed since the last run.
        if (profile != null) {
            this.$firstName$delegate.setValue(profile.getFirst_name());
            this.$lastName$delegate.setValue(profile.getLast_name());
            this.$phone$delegate.setValue(profile.getPhone_number());
            this.$email$delegate.setValue(profile.getEmail());
        }
        return Unit.INSTANCE;
    }
}
