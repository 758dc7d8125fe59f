package app.rider.ui;

import app.favorites.FavoritesViewModel;

public final class ClearSuspendAction extends V3.i_2 implements c4.e_2 {
    public final FavoritesViewModel viewModel;

    public ClearSuspendAction(FavoritesViewModel favoritesViewModel, T3.d_2 continuation) {
        super(2, continuation);

        this.viewModel = favoritesViewModel;
    }

    /**
     * The value argument is ignored. Every copy shares the same view model.
     */
    @Override
    public final T3.d_2 create(Object value, T3.d_2 continuation) {
        return new ClearSuspendAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy for the completion and runs its body at once. The body reloads
        // favourites and returns unit.
        ClearSuspendAction action = (ClearSuspendAction) create((n4.w_2) scope, (T3.d_2) completion);
        P3.z_2 unit = P3.z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P3.a_2.f(result);
        this.viewModel.loadFavorites();
        return P3.z_2.a;
    }
}
