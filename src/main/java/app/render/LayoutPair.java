package app.render;

import core.LayoutSource;

import palette.Color;

/**
 * Pairs a layout source with a color; both fields are fixed at construction.
 */
public final class LayoutPair {
    public final LayoutSource first;
    public final Color  second;

    public LayoutPair(LayoutSource source, Color color) {
        this.first  = source;
        this.second = color;
    }
}
