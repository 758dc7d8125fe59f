// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): a plain FrameLayout that
// owns one MapLibreMap and tracks its lifecycle; it draws nothing.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapLibreMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        map = new MapLibreMap(this);
    }

    /** As with the real view, the callback runs later on the main thread, once the map exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
