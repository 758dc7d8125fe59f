// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): only the called members.
package org.maplibre.android.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
