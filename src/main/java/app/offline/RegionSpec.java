/*
 * Holds one offline region's id, display texts, bounds and style URLs, and gives it value
 * equality, hashing and a printed form that also include the fixed zoom range.
 */
package app.offline;

import java.util.List;

import org.maplibre.android.geometry.LatLngBounds;

/**
 * One downloadable offline region. Its zoom range is fixed at 0.0 to 14.0.
 */
public final class RegionSpec {
    public final String id;
    public final String label;
    public final String sizeLabel;
    public final LatLngBounds bounds;
    public final List<String> styleUrls;

    public RegionSpec(String id, String label, String sizeLabel, LatLngBounds bounds,
                      List<String> styleUrls) {
        this.id = id;
        this.label = label;
        this.sizeLabel = sizeLabel;
        this.bounds = bounds;
        this.styleUrls = styleUrls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegionSpec)) return false;
        RegionSpec that = (RegionSpec) o;
        // Fields are compared by calling equals on this object's values, so a null field here
        // throws NullPointerException instead of returning false.
        if (!id.equals(that.id)) return false;
        if (!label.equals(that.label)) return false;
        if (!sizeLabel.equals(that.sizeLabel)) return false;
        if (!bounds.equals(that.bounds)) return false;
        // Both zoom bounds are the same constants for every instance, so these two checks always
        // pass.
        if (Double.compare(0.0, 0.0) != 0) return false;
        if (Double.compare(14.0, 14.0) != 0) return false;
        if (!styleUrls.equals(that.styleUrls)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((id.hashCode() * 31 + label.hashCode()) * 31 + sizeLabel.hashCode()) * 31;
        // The zoom constants add the same amount to every hash, so only the five fields tell
        // instances apart.
        result = (((bounds.hashCode() + result) * 31 + Double.hashCode(0.0)) * 31 + Double.hashCode(14.0)) * 31;
        return styleUrls.hashCode() + result;
    }

    @Override
    public String toString() {
        return "RegionSpec(id=" + id + ", label=" + label + ", sizeLabel=" + sizeLabel +
            ", bounds=" + bounds + ", minZoom=0.0, maxZoom=14.0" +
            ", styleUrls=" + styleUrls + ")";
    }
}
