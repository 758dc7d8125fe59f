/*
 * Opens the dialer or a messaging app for a stored number when invoked. Kind 1 sends a SENDTO
 * intent with an smsto: URI; every other kind, including 0, 2 and any unexpected value, opens the
 * dialer with a tel: URI.
 */
package app.rider.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DialIntentAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    public final String number;

    public DialIntentAction(Context context, String number, int kind) {
        this.kind = kind;
        this.context = context;
        this.number = number;
    }

    /**
     * Fills the same fields as the other constructor with the first two arguments swapped, so
     * either order can be used.
     */
    public DialIntentAction(String number, Context context, int kind) {
        this.kind = kind;
        this.number = number;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The number is appended as it is, so a value of 123 becomes tel:123; DIAL only
                // fills in the dialer and does not place the call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.number));
                // Starts the activity from the stored context; if no app handles the intent,
                // Android throws instead of returning.
                this.context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + this.number));
                this.context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.number));
                this.context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.number));
                this.context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
