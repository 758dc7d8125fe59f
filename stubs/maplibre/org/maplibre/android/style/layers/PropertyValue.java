// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): only the called members.
package org.maplibre.android.style.layers;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
