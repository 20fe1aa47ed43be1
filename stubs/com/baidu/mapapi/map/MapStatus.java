package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.MapStatus, written from the app's callers:
 * the map centre (target) and the zoom level.
 */
public class MapStatus {
    /**
     * Only centre and zoom are kept; the real MapStatus also carries rotate and overlook.
     */
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** A part left unset (null target, NaN zoom) keeps the map's current value when applied. */
    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
