// Stand-in for TileView's com.qozix.tileview.detail.DetailLevelManager, written from the app's callers
// (customs.TileViewLayoutActivity resets the detail levels before it loads another map).
package com.qozix.tileview.detail;

import java.util.Map;
import java.util.TreeMap;

/**
 * The detail levels of a TileView: each scale (1 is the full-size image) with the data its tiles are made from.
 */
public class DetailLevelManager {
    private final TreeMap<Float, Object> detailLevels = new TreeMap<Float, Object>();

    public void addDetailLevel(float scale, Object data) {
        detailLevels.put(scale, data);
    }

    public void resetDetailLevels() {
        detailLevels.clear();
    }

    /**
     * The level drawn at the given scale: the smallest one at or above it, else the largest; null when there is none.
     */
    public Map.Entry<Float, Object> getDetailLevelForScale(float scale) {
        Map.Entry<Float, Object> level = detailLevels.ceilingEntry(scale);
        return level != null ? level : detailLevels.lastEntry();
    }
}
