package app.rider.ui;

import android.content.Context;

public final class OpenUrlAction implements c4.a_2 {
    public final int kind;
    public final Context context;
    public final String shareLink;
    public final n4.w_2 shareScope;
    public final J.c0_2 showOptionsDialog;

    public OpenUrlAction(String shareLink, n4.w_2 shareScope, J.c0_2 showOptionsDialog, Context context, int kind) {
        this.kind = kind;
        this.shareLink = shareLink;
        this.shareScope = shareScope;
        this.showOptionsDialog = showOptionsDialog;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The dialog is closed first, even when there is no link to share.
                this.showOptionsDialog.setValue(Boolean.FALSE);
                String link = this.shareLink;
                // Only a non-null link that fails the k4.h_2.Y check starts ShareTripAction. Kinds
                // other than 0 start ShareSuspendAction instead.
                if (link != null && !k4.h_2.Y(link)) {
                    n4.y_2.z(this.shareScope, null, null, new ShareTripAction(null, this.context, link), 3);
                }
                return P3.z_2.a;
            }
            default: {
                this.showOptionsDialog.setValue(Boolean.FALSE);
                String link = this.shareLink;
                if (link != null && !k4.h_2.Y(link)) {
                    n4.y_2.z(this.shareScope, null, null, new ShareSuspendAction(null, this.context, link), 3);
                }
                return P3.z_2.a;
            }
        }
    }
}
