/*
 * Click action that sets the localizer's language to "en" or "ar" by index. Indices 0, 2 and 4
 * choose "en". Indices 1, 3 and every other value, such as 6 or -1, choose "ar".
 */
package app.rider.ui;

import kotlin.Unit;
import app.favorites.LanguageViewModel;
import kotlin.jvm.functions.Function0;

public final class LanguageSwitchAction implements Function0 {
    /**
     * index is fixed at construction, so each instance always sets the same language.
     */
    public final int index;
    public final LanguageViewModel localizer;

    public LanguageSwitchAction(LanguageViewModel localizer, int index) {
        this.index = index;
        this.localizer = localizer;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.localizer.setLanguage("en");
                return Unit.INSTANCE;
            case 1:
                this.localizer.setLanguage("ar");
                return Unit.INSTANCE;
            case 2:
                this.localizer.setLanguage("en");
                return Unit.INSTANCE;
            case 3:
                this.localizer.setLanguage("ar");
                return Unit.INSTANCE;
            case 4:
                this.localizer.setLanguage("en");
                return Unit.INSTANCE;
            default:
                this.localizer.setLanguage("ar");
                return Unit.INSTANCE;
        }
    }
}
