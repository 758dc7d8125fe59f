package app.rider.ui;

import P3.Unit;
import c4.Function0;
import c4.Function2;

/**
 * Redraws one SectionItem from the captured icon, title, subtitle and action.
 */
public final class SettingsItemLambda implements Function2 {
    public final i0.f icon;
    public final String title;
    public final String subtitle;
    public final Function0 action;
    public final int changed;
    public final int flags;

    public SettingsItemLambda(i0.f icon, String title, String subtitle, Function0 action, int changed, int flags) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        J.p_2 composer = (J.p_2) composerObj;
        ((Integer) changedObj).intValue();
        // Only changed gets its low bit set and goes through J.d_2.c0. flags is handed over
        // untouched as the last argument.
        AccountScreenKt.SectionItem(this.icon, this.title, this.subtitle, this.action, composer, J.d_2.c0(this.changed | 1), this.flags);
        return Unit.a;
    }
}
