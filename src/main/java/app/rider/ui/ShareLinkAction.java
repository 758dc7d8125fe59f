/*
 * Click action of the trip options dialog: it closes the dialog and, when a share link is present,
 * launches a sharing coroutine in shareScope. The kind passed at construction picks that
 * coroutine. Kind 0 launches ShareTripEffect, and any other kind launches ShareSuspendAction,
 * which hands the link to shareTrip as the ride id. Both branches make the same blank-link check
 * and return Unit.
 */
package app.rider.ui;

import android.content.Context;

public final class ShareLinkAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    public final String shareLink;
    public final kotlinx.coroutines.CoroutineScope shareScope;
    public final androidx.compose.runtime.MutableState showOptionsDialog;

    /**
     * The parameters come in a different order from the fields, with kind last, so callers must
     * pass them in this order.
     */
    public ShareLinkAction(String shareLink, kotlinx.coroutines.CoroutineScope shareScope, androidx.compose.runtime.MutableState showOptionsDialog, Context context, int kind) {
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
                // Only a non-null link that is not blank starts ShareTripEffect. Kinds
                // other than 0 start ShareSuspendAction instead.
                if (link != null && !kotlin.text.StringsKt.isBlank(link)) {
                    // The launch returns at once without waiting for the share. The coroutine
                    // belongs to shareScope, so cancelling that scope also stops the share.
                    kotlinx.coroutines.BuildersKt.launch(this.shareScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShareTripEffect(null, this.context, link));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.showOptionsDialog.setValue(Boolean.FALSE);
                String link = this.shareLink;
                if (link != null && !kotlin.text.StringsKt.isBlank(link)) {
                    kotlinx.coroutines.BuildersKt.launch(this.shareScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShareSuspendAction(null, this.context, link));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
