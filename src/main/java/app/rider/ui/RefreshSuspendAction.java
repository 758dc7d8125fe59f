/*
 * Coroutine body that asks the captured favorites view model to reload its list each time it runs.
 */
package app.rider.ui;

import app.favorites.FavoritesViewModel;

public final class RefreshSuspendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FavoritesViewModel viewModel;

    public RefreshSuspendAction(FavoritesViewModel favoritesViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.viewModel = favoritesViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RefreshSuspendAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create receives the scope uncast and ignores it; the new instance then runs to
        // completion within this call.
        RefreshSuspendAction action = (RefreshSuspendAction) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before the reload is requested.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.loadFavorites();
        return kotlin.Unit.INSTANCE;
    }
}
