// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): a GeoJSON source keeps
// the GeoJSON text it was last given.
package org.maplibre.android.style.sources;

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
}
