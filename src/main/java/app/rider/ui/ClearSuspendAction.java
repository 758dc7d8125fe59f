/*
 * Coroutine body that reloads the favorites list through the captured view model each time it
 * runs.
 */
package app.rider.ui;

import app.favorites.FavoritesViewModel;

public final class ClearSuspendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FavoritesViewModel viewModel;

    public ClearSuspendAction(FavoritesViewModel favoritesViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.viewModel = favoritesViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ClearSuspendAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the new instance straight away; the body has no suspension point, so the result is
        // always Unit.
        ClearSuspendAction action = (ClearSuspendAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, and loadFavorites is then not called.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.loadFavorites();
        return kotlin.Unit.INSTANCE;
    }
}
