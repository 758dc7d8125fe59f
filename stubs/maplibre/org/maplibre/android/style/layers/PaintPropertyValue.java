// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): only the called members.
package org.maplibre.android.style.layers;

public class PaintPropertyValue<T> extends PropertyValue<T> {
    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}
