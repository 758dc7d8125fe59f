/*
 * Coroutine body that asks the favorites view model to reload its list once each time the
 * coroutine runs.
 */
package app.rider.ui;

import app.favorites.FavoritesViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FavoritesReloadTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FavoritesViewModel $viewModel;

    public FavoritesReloadTask(FavoritesViewModel favoritesViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = favoritesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Both launch and invoke go through create, which returns a fresh instance holding the
        // same view model and the new continuation.
        return new FavoritesReloadTask(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((FavoritesReloadTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so no reload is requested in that
        // case.
        ResultKt.throwOnFailure(obj);
        this.$viewModel.loadFavorites();
        return Unit.INSTANCE;
    }
}
