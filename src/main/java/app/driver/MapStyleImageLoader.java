package app.driver;

import J.c0_2;
import J.g0_2;

import android.content.Context;

/**
 * Coroutine body that requests the style at styleUrl and hands the outcome to StyleLoadedCallback.
 */
public final class MapStyleImageLoader extends V3.i_2 implements c4.e_2 {
    public final String $styleUrl;
    public final c0_2 $mapState;
    public final c0_2 $loadedImage;
    public final Context $context;
    public final boolean $retryEnabled;
    public final g0_2 $onLoaded;

    public MapStyleImageLoader(String styleUrl, c0_2 mapState, c0_2 loadedImage, Context context, boolean retryEnabled, g0_2 onLoaded, T3.d_2 continuation) {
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
    public final T3.d_2 create(Object value, T3.d_2 completion) {
        return new MapStyleImageLoader(this.$styleUrl, this.$mapState, this.$loadedImage, this.$context, this.$retryEnabled, this.$onLoaded, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body once, straight away; the value returned by invokeSuspend is ignored.
        MapStyleImageLoader loader = (MapStyleImageLoader) create(coroutineScope, (T3.d_2) continuation);
        loader.invokeSuspend(P3.z_2.a);
        return P3.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        P3.a_2.f($result);
        org.maplibre.android.maps.t_2 map = (org.maplibre.android.maps.t_2) this.$mapState.getValue();
        // With no map yet nothing is loaded, and nothing here retries later.
        if (map == null) {
            return P3.z_2.a;
        }
        String styleUrl = this.$styleUrl;
        // Only remote or local file styles are loaded
        if (!k4.o_2.M(styleUrl, "http", false) && !k4.o_2.M(styleUrl, "file", false)) {
            // Any other string, including an empty one, leaves the current style and loadedImage
            // untouched.
            return P3.z_2.a;
        }
        // loadedImage is cleared before the new style is requested, so readers see null until the
        // callback sets a value again.
        this.$loadedImage.setValue(null);
        org.maplibre.android.maps.o_2 builder = new org.maplibre.android.maps.o_2();
        builder.d = styleUrl;
        map.k(builder, new StyleLoadedCallback(this.$context, this.$retryEnabled, this.$loadedImage, this.$onLoaded));
        return P3.z_2.a;
    }
}
