/*
 * Repeats one SectionItem call for the composer passed to invoke. It uses the stored icon, title,
 * subtitle and action.
 */
package app.rider.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemLambda implements Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final String title;
    /**
     * SectionItem accepts null in this position, as the footer rows in AccountFooterLambda show,
     * so subtitle may be null.
     */
    public final String subtitle;
    public final Function0 action;
    public final int changed;
    /**
     * changed and flags become SectionItem's last two arguments, and only changed is adjusted.
     */
    public final int flags;

    public SettingsItemLambda(androidx.compose.ui.graphics.vector.ImageVector icon, String title, String subtitle, Function0 action, int changed, int flags) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Example: changed 6 and flags 4 reach SectionItem as updateChangedFlags(7) and 4.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only changed gets its low bit set and goes through updateChangedFlags. flags is handed over
        // untouched as the last argument.
        AccountScreenKt.SectionItem(this.icon, this.title, this.subtitle, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}
