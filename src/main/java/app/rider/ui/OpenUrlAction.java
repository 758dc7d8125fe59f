package app.rider.ui;

import android.content.Context;

public final class OpenUrlAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    public final String shareLink;
    public final kotlinx.coroutines.CoroutineScope shareScope;
    public final androidx.compose.runtime.MutableState showOptionsDialog;

    public OpenUrlAction(String shareLink, kotlinx.coroutines.CoroutineScope shareScope, androidx.compose.runtime.MutableState showOptionsDialog, Context context, int kind) {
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
                if (link != null && !kotlin.text.StringsKt.isBlank(link)) {
                    kotlinx.coroutines.BuildersKt.launch$default(this.shareScope, null, null, new ShareTripEffect(null, this.context, link), 3, null);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.showOptionsDialog.setValue(Boolean.FALSE);
                String link = this.shareLink;
                if (link != null && !kotlin.text.StringsKt.isBlank(link)) {
                    kotlinx.coroutines.BuildersKt.launch$default(this.shareScope, null, null, new ShareSuspendAction(null, this.context, link), 3, null);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
