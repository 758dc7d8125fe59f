/*
 * Coroutine body that pushes edited pickup text into the RideViewModel and then resets its address
 * state. The view model field is written only when both the pickup and the dropoff text are
 * present.
 */
package app.rider.ui;

import androidx.compose.runtime.MutableState;
import app.favorites.RideViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Copies the pickup text into the RideViewModel, then clears addressState on every run.
 */
public final class PickupAddressSync extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState<String> $dropoffText$delegate;
    public final MutableState<String> $pickupText$delegate;
    public final RideViewModel $viewModel;

    /**
     * The first state is pickup, the second is dropoff, and the view model comes last; create
     * passes them in the same order.
     */
    public PickupAddressSync(MutableState<String> mutableState, MutableState<String> mutableState2, Continuation continuation, RideViewModel rideViewModel) {
        super(2, continuation);
        this.$viewModel = rideViewModel;
        this.$pickupText$delegate = mutableState;
        this.$dropoffText$delegate = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new PickupAddressSync(this.$pickupText$delegate, this.$dropoffText$delegate, continuation, this.$viewModel);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PickupAddressSync) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String pickupText = this.$pickupText$delegate.getValue();
        RideViewModel rideViewModel = this.$viewModel;
        // The dropoff text is only checked for null and never copied. With pickup "A" and dropoff
        // null, pickupAddress keeps its old value.
        if (pickupText != null && this.$dropoffText$delegate.getValue() != null) {
            rideViewModel.pickupAddress = pickupText;
        }
        // Runs whether or not the branch above was taken, so addressState is cleared even when
        // nothing was copied.
        rideViewModel.addressState.setValue(null);
        return Unit.INSTANCE;
    }
}
