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
 * Coroutine body that requests the style at styleUrl and hands the outcome to StyleLoadedCallback.
 */
public final class MapStyleImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $styleUrl;
    public final MutableState $mapState;
    public final MutableState $loadedImage;
    public final Context $context;
    public final boolean $retryEnabled;
    public final MutableIntState $onLoaded;

    public MapStyleImageLoader(String styleUrl, MutableState mapState, MutableState loadedImage, Context context, boolean retryEnabled, MutableIntState onLoaded, Continuation continuation) {
        super(2, continuation);
        this.$styleUrl = styleUrl;
        this.$mapState = mapState;
        this.$loadedImage = loadedImage;
        this.$context = context;
        this.$retryEnabled = retryEnabled;
        this.$onLoaded = onLoaded;
    }

    /**
     * Builds a fresh instance for each run, copying the captured values and taking the new
     * completion.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MapStyleImageLoader(this.$styleUrl, this.$mapState, this.$loadedImage, this.$context, this.$retryEnabled, this.$onLoaded, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body once, straight away; the value returned by invokeSuspend is ignored.
        MapStyleImageLoader loader = (MapStyleImageLoader) create(coroutineScope, (Continuation) continuation);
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
            // Any other string, including an empty one, leaves the current style and loadedImage
            // untouched.
            return Unit.INSTANCE;
        }
        // loadedImage is cleared before the new style is requested, so readers see null until the
        // callback sets a value again.
        this.$loadedImage.setValue(null);
        Style.Builder builder = new Style.Builder();
        builder.fromUri(styleUrl);
        map.setStyle(builder, new StyleInitializer(this.$context, this.$retryEnabled, this.$loadedImage, this.$onLoaded));
        return Unit.INSTANCE;
    }
}
