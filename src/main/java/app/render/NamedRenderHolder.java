package app.render;

import core.CardIconCatalog;

import host.Host;

import palette.Color;

/**
 * Holds an owner host, a label and an extra color, all fixed at construction.
 */
public final class NamedRenderHolder extends CardIconCatalog {
    public final Host owner;
    public final String label;
    public final Color extra;

    public NamedRenderHolder(Host owner, String label, Color extra) {
        this.owner = owner;
        this.label = label;
        this.extra = extra;
    }
}
