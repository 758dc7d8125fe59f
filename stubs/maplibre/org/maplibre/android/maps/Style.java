// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): a style keeps its URI,
// sources, layers and images as state. A local (file://) style also brings the layers its JSON
// lists; a remote one starts empty, since nothing is fetched or drawn here.
package org.maplibre.android.maps;

import android.graphics.Bitmap;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

public class Style {
    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded;

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public String getUri() {
            return uri;
        }
    }

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    void load() {
        if (uri != null && uri.startsWith("file://")) {
            try {
                String text = new String(Files.readAllBytes(new File(uri.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
                JSONArray list = new JSONObject(text).optJSONArray("layers");
                for (int i = 0; list != null && i < list.length(); i++) {
                    String id = list.getJSONObject(i).getString("id");
                    layers.put(id, new Layer(id) {});
                }
            } catch (Exception e) {
                android.util.Log.w("Style", "style " + uri + " not read: " + e.getMessage());
            }
        }
        fullyLoaded = true;
    }

    /**
     * MapLibre throws CannotAddSourceException for a duplicate source id, and its style methods
     * throw IllegalStateException once the style is no longer fully loaded; this stub throws
     * IllegalStateException for the duplicate and never checks the load state.
     */
    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    /**
     * MapLibre throws CannotAddLayerException for a duplicate layer id, where this stub throws
     * IllegalStateException.
     */
    public void addLayer(Layer layer) {
        if (layers.containsKey(layer.getId())) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.put(layer.getId(), layer);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }
}
