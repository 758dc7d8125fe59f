/*
 * Holds a text Layout together with a Color, both fixed at construction.
 */
package app.render;

import android.text.Layout;

import android.graphics.Color;

public final class LayoutPair {
    public final Layout layout;
    public final Color  color;

    public LayoutPair(Layout source, Color color) {
        this.layout = source;
        this.color  = color;
    }
}
