/*
 * Composable body whose drawing depends on mode. Mode 0 draws an account footer: a help-centre
 * row, a divider and a privacy-policy row. Any other mode draws a top app bar with a translated
 * title and a back icon. Both branches take their text from strings. onAction is the click for the
 * help row in mode 0 and for the back icon otherwise.
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.LanguageViewModel;
import app.theme.AppTheme;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountFooterLambda implements Function2 {
    public final LanguageViewModel strings;
    public final Function0 onAction;
    /**
     * mode is fixed at construction and picks the branch in invoke: 0 for the footer rows, every
     * other value for the top bar.
     */
    public final int mode;

    public AccountFooterLambda(LanguageViewModel strings, Function0 onAction, int mode) {
        this.mode = mode;
        this.strings = strings;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.mode) {
            case 0:
                // The composer arrives as a plain Object and is cast here, so invoke must be given
                // a Composer and a boxed Integer.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                // The rows are skipped, with skipToGroupEnd() called instead, only when the low two
                // bits of changedObj equal 2 and composer.getSkipping() is true.
                if ((((Integer) changedObj).intValue() & 3) != 2 || !composer.getSkipping()) {
                    AccountScreenKt.SectionItem(androidx.compose.material.icons.automirrored.filled.HelpKt.getHelp(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), this.strings.translate("account.helpCenter"), null, this.onAction, composer, 0, 4);
                    ComposerCalls.HorizontalDivider(null, 1, AppTheme.iconColor(composer), composer, 48, 1);
                    // Unlike the help row, the privacy row gets null where onAction goes in the
                    // help row, so onAction is tied only to the help row.
                    AccountScreenKt.SectionItem(androidx.compose.material.icons.filled.PrivacyTipKt.getPrivacyTip(androidx.compose.material.icons.Icons.Filled.INSTANCE), this.strings.translate("account.privacyPolicy"), null, null, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObj;
                // Same skip test as mode 0, for example changedObj 6 gives 6 & 3 = 2, so the bar
                // is skipped if the composer is also skipping, while changedObj 5 gives 1 and
                // always redraws.
                if ((((Integer) changedObj).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The title slot is a ScreenSlotContent built with strings and the value 24,
                    // kept across passes by rememberComposableLambda under its fixed key.
                    androidx.compose.runtime.internal.ComposableLambda title = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(2095925711, true, new ScreenSlotContent(this.strings, 24), composer2, 54);
                    // The navigation icon slot wraps the lambda from backNavigationIcon, which
                    // receives onAction, so the same callback serves as the back action.
                    androidx.compose.runtime.internal.ComposableLambda navigationIcon = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1847957517, true, ComposeSlotContentKt.backNavigationIcon(this.onAction), composer2, 54);
                    // Color(0x00000000) has alpha zero, so the bar's first colour is transparent,
                    // and accentTone supplies the third colour argument.
                    ComposerCalls.TopAppBar(title, null, navigationIcon, null, 0.0F, null, ComposerCalls.topAppBarColors(androidx.compose.ui.graphics.ColorKt.Color(0x00000000), 0L, AppTheme.accentTone(composer2), composer2, 22), composer2, 390);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
