/*
 * Holds a View, a string label and a Color, each set once in the constructor and final afterwards.
 */
package app.render;

import android.graphics.Color;

import android.view.View;

public final class NamedRenderHolder {
    public final View owner;
    public final String label;
    public final Color extra;

    public NamedRenderHolder(View owner, String label, Color extra) {
        this.owner = owner;
        this.label = label;
        this.extra = extra;
    }
}
