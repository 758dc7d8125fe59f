package app.rider.ui;

import P3.Unit;
import app.favorites.LanguageViewModel;
import c4.Function0;

/**
 * Click handler that switches the UI language. index only picks the code.
 */
public final class LanguageSwitchAction implements Function0 {
    public final int index;
    public final LanguageViewModel localizer;

    public LanguageSwitchAction(LanguageViewModel localizer, int index) {
        this.index = index;
        this.localizer = localizer;
    }

    @Override
    public final Object invoke() {
        // Indexes 0, 2 and 4 select "en". 1, 3 and any other value, negative or above 5, select
        // "ar".
        switch (this.index) {
            case 0:
                this.localizer.setLanguage("en");
                return Unit.a;
            case 1:
                this.localizer.setLanguage("ar");
                return Unit.a;
            case 2:
                this.localizer.setLanguage("en");
                return Unit.a;
            case 3:
                this.localizer.setLanguage("ar");
                return Unit.a;
            case 4:
                this.localizer.setLanguage("en");
                return Unit.a;
            default:
                this.localizer.setLanguage("ar");
                return Unit.a;
        }
    }
}
