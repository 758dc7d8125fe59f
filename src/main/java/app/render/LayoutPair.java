package app.render;

import android.text.Layout;

import android.graphics.Color;

/**
 * Pairs a layout source with a color; both fields are fixed at construction.
 */
public final class LayoutPair {
    public final Layout first;
    public final Color  second;

    public LayoutPair(Layout source, Color color) {
        this.first  = source;
        this.second = color;
    }
}
