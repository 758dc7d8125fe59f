// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): a GeoJSON source keeps
// the GeoJSON text it was last given.
package org.maplibre.android.style.sources;

import java.util.List;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

public final class GeoJsonSource extends Source {
    private String geoJson;

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        this.geoJson = features.toJson();
    }

    public final void setGeoJson(String json) {
        this.geoJson = json;
    }

    /** The source's features; nothing is tiled here, so a filter cannot be applied and must be null. */
    public List<Feature> querySourceFeatures(Expression filter) {
        if (filter != null) throw new UnsupportedOperationException("filters are not evaluated by the stand-in");
        return FeatureCollection.fromJson(geoJson).features();
    }
}
