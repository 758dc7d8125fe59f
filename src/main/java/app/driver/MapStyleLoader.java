package app.driver;

import android.content.Context;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

/**
 * Coroutine body that requests the style at styleUrl and hands the outcome to StyleInitializer.
 */
public final class MapStyleLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $styleUrl;
    public final MutableState $mapState;
    public final MutableState $styleState;
    public final Context $context;
    public final boolean $darkMode;
    public final MutableIntState $styleLoads;

    public MapStyleLoader(String styleUrl, MutableState mapState, MutableState styleState, Context context, boolean darkMode, MutableIntState styleLoads, Continuation continuation) {
        super(2, continuation);
        this.$styleUrl = styleUrl;
        this.$mapState = mapState;
        this.$styleState = styleState;
        this.$context = context;
        this.$darkMode = darkMode;
        this.$styleLoads = styleLoads;
    }

    /**
     * Builds a fresh instance for each run, copying the captured values and taking the new
     * completion.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MapStyleLoader(this.$styleUrl, this.$mapState, this.$styleState, this.$context, this.$darkMode, this.$styleLoads, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body once, straight away; the value returned by invokeSuspend is ignored.
        MapStyleLoader loader = (MapStyleLoader) create(coroutineScope, (Continuation) continuation);
        loader.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MapLibreMap map = (MapLibreMap) this.$mapState.getValue();
        // With no map yet nothing is loaded, and nothing here retries later.
        if (map == null) {
            return Unit.INSTANCE;
        }
        String styleUrl = this.$styleUrl;
        // Only remote or local file styles are loaded
        if (!StringsKt.startsWith(styleUrl, "http", false) && !StringsKt.startsWith(styleUrl, "file", false)) {
            // Any other string, including an empty one, leaves the current style and styleState
            // untouched.
            return Unit.INSTANCE;
        }
        // styleState is cleared before the new style is requested, so readers see null until the
        // callback sets a value again.
        this.$styleState.setValue(null);
        Style.Builder builder = new Style.Builder();
        builder.fromUri(styleUrl);
        map.setStyle(builder, new StyleInitializer(this.$context, this.$darkMode, this.$styleState, this.$styleLoads));
        return Unit.INSTANCE;
    }
}
