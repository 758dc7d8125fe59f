/*
 * Composable body that draws a save button. On each pass that is not skipped, it builds or reuses
 * a remembered SavePlaceAction and passes it to a Material 3 Button as its click action. The
 * action holds the account, email, profile, sign-out callback and ten state holders. The button
 * label is a remembered composable lambda made from PlacesComposables with strings. The remembered
 * action is kept in the composer's slot, so later passes without changes hand the Button the same
 * instance.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.FavoritesViewModel;
import app.favorites.LanguageViewModel;
import app.favorites.RideViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountSectionLambda implements Function2 {
    public final FavoritesViewModel account;
    public final String email;
    public final RideViewModel profile;
    public final Function0 onSignOut;
    /**
     * The ten MutableState holders are only handed to SavePlaceAction and never read here, which
     * is why they take no part in the change check below.
     */
    public final androidx.compose.runtime.MutableState nameState;
    public final androidx.compose.runtime.MutableState emailState;
    public final androidx.compose.runtime.MutableState phoneState;
    public final androidx.compose.runtime.MutableState addressState;
    public final androidx.compose.runtime.MutableState passwordState;
    public final androidx.compose.runtime.MutableState languageState;
    public final androidx.compose.runtime.MutableState regionState;
    public final androidx.compose.runtime.MutableState themeState;
    public final androidx.compose.runtime.MutableState notifyState;
    public final androidx.compose.runtime.MutableState hiddenState;
    public final LanguageViewModel strings;

    public AccountSectionLambda(FavoritesViewModel account, String email, RideViewModel profile, Function0 onSignOut, androidx.compose.runtime.MutableState nameState, androidx.compose.runtime.MutableState emailState, androidx.compose.runtime.MutableState phoneState,
                                androidx.compose.runtime.MutableState addressState, androidx.compose.runtime.MutableState passwordState, androidx.compose.runtime.MutableState languageState, androidx.compose.runtime.MutableState regionState, androidx.compose.runtime.MutableState themeState, androidx.compose.runtime.MutableState notifyState, androidx.compose.runtime.MutableState hiddenState, LanguageViewModel strings) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        // Skip case example: changedObj 10 gives 10 & 3 = 2, so if getSkipping() is also true the
        // whole button is skipped and no action is built.
        if ((3 & ((Integer) changedObj).intValue()) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The single | keeps every changedInstance and changed call running on each pass. With
            // ||, a true result would skip the later calls.
            boolean changed = composer.changedInstance(this.account) | composer.changed(this.email) | composer.changedInstance(this.profile) | composer.changed(this.onSignOut);
            // Returns what updateRememberedValue stored on an earlier pass, or Composer.Empty on
            // the first pass, which forces the build below.
            Object remembered = composer.rememberedValue();
            // A new action is built only when account, email, profile or onSignOut changed, or the
            // slot holds Composer.Empty. A change in the ten state holders alone keeps the old action.
            if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                remembered = new SavePlaceAction(this.account, this.email, this.profile, this.onSignOut,
                        this.nameState, this.emailState, this.phoneState, this.addressState, this.passwordState,
                        this.languageState, this.regionState, this.themeState, this.notifyState, this.hiddenState);
                // Storing the new action means a later pass with no changes gets this same
                // instance back, so the Button sees a stable click action.
                composer.updateRememberedValue(remembered);
            }
            // The cast to Function0 relies on the slot holding the SavePlaceAction stored above.
            // The label lambda is a PlacesComposables made with strings and the value 13.
            androidx.compose.material3.ButtonKt.Button((Function0) remembered, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(766652419, true, new PlacesComposables(this.strings, 13), composer, 54), composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
