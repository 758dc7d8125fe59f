package app.driver;

import J.c0_2;

import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

/**
 * Writes the current route, markers, cars and driver GeoJSON strings into the sources with
 * matching ids in the loaded style. Each source is handled independently of the others.
 */
public final class GeoJsonSourcesUpdater extends V3.i_2 implements c4.e_2 {
    public final c0_2 $mapState;
    public final c0_2 $routeJson;
    public final c0_2 $markersJson;
    public final c0_2 $carsJson;
    public final c0_2 $driverJson;

    public GeoJsonSourcesUpdater(c0_2 mutableState, c0_2 mutableState2, c0_2 mutableState3, c0_2 mutableState4, c0_2 mutableState5, T3.d_2 continuation) {
        super(2, continuation);
        this.$mapState = mutableState;
        this.$routeJson = mutableState2;
        this.$markersJson = mutableState3;
        this.$carsJson = mutableState4;
        this.$driverJson = mutableState5;
    }

    @Override
    public final T3.d_2 create(Object obj, T3.d_2 continuation) {
        return new GeoJsonSourcesUpdater(this.$mapState, this.$routeJson, this.$markersJson, this.$carsJson, this.$driverJson, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        GeoJsonSourcesUpdater updater = (GeoJsonSourcesUpdater) create(coroutineScope, (T3.d_2) obj);
        updater.invokeSuspend(P3.z_2.a);
        return P3.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        P3.a_2.f(obj);
        org.maplibre.android.maps.I_2 style = (org.maplibre.android.maps.I_2) this.$mapState.getValue();
        // With no style yet nothing is written, and the strings simply stay in their states.
        if (style != null) {
            // An empty JSON value clears the source with an empty feature collection
            Source routeSource = style.h("route-src");
            // A missing source, or one that is not a GeoJsonSource, is skipped without error. A
            // style lacking one of these ids therefore only loses that one update.
            GeoJsonSource geoJsonSource = routeSource instanceof GeoJsonSource ? (GeoJsonSource) routeSource : null;
            if (geoJsonSource != null) {
                // The state must hold a non-null String, because length() is called on it.
                String str2 = (String) this.$routeJson.getValue();
                geoJsonSource.a(str2.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : str2);
            }
            Source markersSource = style.h("markers-src");
            GeoJsonSource geoJsonSource2 = markersSource instanceof GeoJsonSource ? (GeoJsonSource) markersSource : null;
            if (geoJsonSource2 != null) {
                String str3 = (String) this.$markersJson.getValue();
                geoJsonSource2.a(str3.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : str3);
            }
            Source carsSource = style.h("cars-src");
            GeoJsonSource geoJsonSource3 = carsSource instanceof GeoJsonSource ? (GeoJsonSource) carsSource : null;
            if (geoJsonSource3 != null) {
                String str4 = (String) this.$carsJson.getValue();
                geoJsonSource3.a(str4.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : str4);
            }
            Source driverSource = style.h("driver-src");
            GeoJsonSource geoJsonSource4 = driverSource instanceof GeoJsonSource ? (GeoJsonSource) driverSource : null;
            if (geoJsonSource4 != null) {
                String str5 = (String) this.$driverJson.getValue();
                // This is the same empty-string rule with the condition inverted, and it behaves
                // exactly like the three sources above.
                geoJsonSource4.a(str5.length() != 0 ? str5 : "{\"type\":\"FeatureCollection\",\"features\":[]}");
            }
        }
        return P3.z_2.a;
    }
}
