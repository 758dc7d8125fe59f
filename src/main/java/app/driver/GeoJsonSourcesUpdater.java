package app.driver;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

/**
 * Writes the current route, markers, cars and driver GeoJSON strings into the sources with
 * matching ids in the loaded style. Each source is handled independently of the others.
 */
public final class GeoJsonSourcesUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $mapState;
    public final MutableState $routeJson;
    public final MutableState $markersJson;
    public final MutableState $carsJson;
    public final MutableState $driverJson;

    public GeoJsonSourcesUpdater(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Continuation continuation) {
        super(2, continuation);
        this.$mapState = mutableState;
        this.$routeJson = mutableState2;
        this.$markersJson = mutableState3;
        this.$carsJson = mutableState4;
        this.$driverJson = mutableState5;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeoJsonSourcesUpdater(this.$mapState, this.$routeJson, this.$markersJson, this.$carsJson, this.$driverJson, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        GeoJsonSourcesUpdater updater = (GeoJsonSourcesUpdater) create(coroutineScope, (Continuation) obj);
        updater.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Style style = (Style) this.$mapState.getValue();
        // With no style yet nothing is written, and the strings simply stay in their states.
        if (style != null) {
            // An empty JSON value clears the source with an empty feature collection
            Source routeSource = style.getSource("route-src");
            // A missing source, or one that is not a GeoJsonSource, is skipped without error. A
            // style lacking one of these ids therefore only loses that one update.
            GeoJsonSource geoJsonSource = routeSource instanceof GeoJsonSource ? (GeoJsonSource) routeSource : null;
            if (geoJsonSource != null) {
                // The state must hold a non-null String, because length() is called on it.
                String str2 = (String) this.$routeJson.getValue();
                geoJsonSource.setGeoJson(str2.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : str2);
            }
            Source markersSource = style.getSource("markers-src");
            GeoJsonSource geoJsonSource2 = markersSource instanceof GeoJsonSource ? (GeoJsonSource) markersSource : null;
            if (geoJsonSource2 != null) {
                String str3 = (String) this.$markersJson.getValue();
                geoJsonSource2.setGeoJson(str3.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : str3);
            }
            Source carsSource = style.getSource("cars-src");
            GeoJsonSource geoJsonSource3 = carsSource instanceof GeoJsonSource ? (GeoJsonSource) carsSource : null;
            if (geoJsonSource3 != null) {
                String str4 = (String) this.$carsJson.getValue();
                geoJsonSource3.setGeoJson(str4.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : str4);
            }
            Source driverSource = style.getSource("driver-src");
            GeoJsonSource geoJsonSource4 = driverSource instanceof GeoJsonSource ? (GeoJsonSource) driverSource : null;
            if (geoJsonSource4 != null) {
                String str5 = (String) this.$driverJson.getValue();
                // This is the same empty-string rule with the condition inverted, and it behaves
                // exactly like the three sources above.
                geoJsonSource4.setGeoJson(str5.length() != 0 ? str5 : "{\"type\":\"FeatureCollection\",\"features\":[]}");
            }
        }
        return Unit.INSTANCE;
    }
}
