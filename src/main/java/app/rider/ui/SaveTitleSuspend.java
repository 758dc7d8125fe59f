package app.rider.ui;

import app.favorites.RideViewModel;

public final class SaveTitleSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState ownerId;
    public final androidx.compose.runtime.MutableState businessId;
    public final RideViewModel viewModel;

    /**
     * The continuation comes before the view model here, unlike in the other suspend actions.
     */
    public SaveTitleSuspend(androidx.compose.runtime.MutableState ownerId, androidx.compose.runtime.MutableState businessId, kotlin.coroutines.Continuation continuation, RideViewModel rideViewModel) {
        super(2, continuation);

        this.ownerId = ownerId;
        this.businessId = businessId;
        this.viewModel = rideViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        RideViewModel rideViewModel = this.viewModel;
        return new SaveTitleSuspend(this.ownerId, this.businessId, continuation, rideViewModel);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveTitleSuspend action = (SaveTitleSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String id = (String) this.ownerId.getValue();
        // riderId is set from ownerId only when both states hold non-null strings. A null in
        // either leaves riderId unchanged, and businessId's value is otherwise unused.
        if (id != null && ((String) this.businessId.getValue()) != null) {
            this.viewModel.riderId = id;
        }
        return kotlin.Unit.INSTANCE;
    }
}
