// Stand-in for MapLibre Android (org.maplibre.gl:android-sdk), whose native renderer cannot load
// under Robolectric. Plain Java with only the members the app calls; no drawing.
package org.maplibre.android;

import android.content.Context;

/** The process-wide MapLibre instance; it keeps the application context. */
public final class MapLibre {
    private static MapLibre instance;
    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MapLibre(app != null ? app : context);
        }
        return instance;
    }
}
