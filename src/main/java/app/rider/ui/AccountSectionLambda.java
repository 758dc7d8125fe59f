package app.rider.ui;

import P3.Unit;
import app.favorites.FavoritesViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.RideViewModel;
import c4.Function0;
import c4.Function2;

/**
 * Draws the account action button. The SavePlaceAction that runs on tap is remembered across
 * recompositions.
 */
public final class AccountSectionLambda implements Function2 {
    public final FavoritesViewModel account;
    public final String email;
    public final RideViewModel profile;
    public final Function0 onSignOut;
    public final J.c0_2 nameState;
    public final J.c0_2 emailState;
    public final J.c0_2 phoneState;
    public final J.c0_2 addressState;
    public final J.c0_2 passwordState;
    public final J.c0_2 languageState;
    public final J.c0_2 regionState;
    public final J.c0_2 themeState;
    public final J.c0_2 notifyState;
    public final J.c0_2 hiddenState;
    public final LanguageViewModel strings;

    public AccountSectionLambda(FavoritesViewModel account, String email, RideViewModel profile, Function0 onSignOut, J.c0_2 nameState, J.c0_2 emailState, J.c0_2 phoneState,
                                J.c0_2 addressState, J.c0_2 passwordState, J.c0_2 languageState, J.c0_2 regionState, J.c0_2 themeState, J.c0_2 notifyState, J.c0_2 hiddenState, LanguageViewModel strings) {
        this.account = account;
        this.email = email;
        this.profile = profile;
        this.onSignOut = onSignOut;
        this.nameState = nameState;
        this.emailState = emailState;
        this.phoneState = phoneState;
        this.addressState = addressState;
        this.passwordState = passwordState;
        this.languageState = languageState;
        this.regionState = regionState;
        this.themeState = themeState;
        this.notifyState = notifyState;
        this.hiddenState = hiddenState;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        J.p_2 composer = (J.p_2) composerObj;
        if ((3 & ((Integer) changedObj).intValue()) == 2 && composer.C()) {
            composer.Q();
        } else {
            // The single | keeps every composer.i and composer.g call running on each pass. With
            // ||, a true result would skip the later calls.
            boolean changed = composer.i(this.account) | composer.g(this.email) | composer.i(this.profile) | composer.g(this.onSignOut);
            Object remembered = composer.L();
            // A new action is built only when account, email, profile or onSignOut changed, or the
            // slot holds J.l_2.a. A change in the ten state holders alone keeps the old action.
            if (changed || remembered == J.l_2.a) {
                remembered = new SavePlaceAction(this.account, this.email, this.profile, this.onSignOut,
                        this.nameState, this.emailState, this.phoneState, this.addressState, this.passwordState,
                        this.languageState, this.regionState, this.themeState, this.notifyState, this.hiddenState);
                // Stored so the next pass reuses it instead of allocating another.
                composer.f0(remembered);
            }
            G.d1_2.f((Function0) remembered, null, false, null, null, null, null, null, null, R.b_2.c(766652419, composer, new PlacesComposables(this.strings, 13)), composer, 805306368, 510);
        }
        return Unit.a;
    }
}
