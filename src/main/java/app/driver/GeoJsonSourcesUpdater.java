/*
 * Pushes the current GeoJSON strings from four Compose states into the matching sources of the
 * loaded map style. It runs as a coroutine body: create copies the five states into a new
 * instance, and invoke runs invokeSuspend directly. Each of the route, markers, cars and driver
 * sources is looked up by its id and updated on its own. A missing source, or one that is not a
 * GeoJsonSource, is skipped, and the other three are still updated.
 */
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

public final class GeoJsonSourcesUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the loaded Style, or null while no style is available.
     */
    public final MutableState $styleState;
    public final MutableState $routeJson;
    public final MutableState $markersJson;
    public final MutableState $carsJson;
    public final MutableState $driverJson;

    public GeoJsonSourcesUpdater(MutableState styleState, MutableState routeJson, MutableState markersJson, MutableState carsJson, MutableState driverJson, Continuation continuation) {
        super(2, continuation);
        this.$styleState = styleState;
        this.$routeJson = routeJson;
        this.$markersJson = markersJson;
        this.$carsJson = carsJson;
        this.$driverJson = driverJson;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeoJsonSourcesUpdater(this.$styleState, this.$routeJson, this.$markersJson, this.$carsJson, this.$driverJson, continuation);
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
        // styleState must hold a Style or null; when it is null, no source is updated on this run.
        Style style = (Style) this.$styleState.getValue();
        if (style != null) {
            // An empty JSON value clears the source with an empty feature collection
            Source routeSource = style.getSource("route-src");
            // getSource may return null or a source of another type, and both cases end up as null
            // here and are skipped.
            GeoJsonSource routeGeoJsonSource = routeSource instanceof GeoJsonSource ? (GeoJsonSource) routeSource : null;
            if (routeGeoJsonSource != null) {
                // Each JSON state must hold a non-null String, because length() is called on it
                // before the string is used.
                String routeJson = (String) this.$routeJson.getValue();
                routeGeoJsonSource.setGeoJson(routeJson.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : routeJson);
            }
            Source markersSource = style.getSource("markers-src");
            GeoJsonSource markersGeoJsonSource = markersSource instanceof GeoJsonSource ? (GeoJsonSource) markersSource : null;
            if (markersGeoJsonSource != null) {
                String markersJson = (String) this.$markersJson.getValue();
                markersGeoJsonSource.setGeoJson(markersJson.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : markersJson);
            }
            Source carsSource = style.getSource("cars-src");
            GeoJsonSource carsGeoJsonSource = carsSource instanceof GeoJsonSource ? (GeoJsonSource) carsSource : null;
            if (carsGeoJsonSource != null) {
                String carsJson = (String) this.$carsJson.getValue();
                carsGeoJsonSource.setGeoJson(carsJson.length() == 0 ? "{\"type\":\"FeatureCollection\",\"features\":[]}" : carsJson);
            }
            Source driverSource = style.getSource("driver-src");
            GeoJsonSource driverGeoJsonSource = driverSource instanceof GeoJsonSource ? (GeoJsonSource) driverSource : null;
            if (driverGeoJsonSource != null) {
                String driverJson = (String) this.$driverJson.getValue();
                // The condition is written the other way round from the three branches above, but
                // the outcome is the same: non-empty JSON is used as given, and empty JSON becomes
                // an empty feature collection.
                driverGeoJsonSource.setGeoJson(driverJson.length() != 0 ? driverJson : "{\"type\":\"FeatureCollection\",\"features\":[]}");
            }
        }
        return Unit.INSTANCE;
    }
}
