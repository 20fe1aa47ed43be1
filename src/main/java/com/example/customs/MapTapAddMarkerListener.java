/*
 * Adds a new marker at the position this listener receives. The position becomes a fraction of the
 * scaled map size. A MarkerAnchor carrying a fresh uppercase UUID, the current markerIndex and
 * markerCategory is appended to the activity's markers list. The marker view is then placed and
 * markerIndex is advanced.
 */
package com.example.customs;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.example.fragments.MarkerAnchor;
import com.example.utils.LogUtil;

import java.util.UUID;

class MapTapAddMarkerListener implements OnPositionChangeListener {
    final TileViewLayoutActivity activity;

    MapTapAddMarkerListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int x, int y) {
        int width = this.activity.tileView.getScaledWidth();
        int height = this.activity.tileView.getScaledHeight();
        // Adding the scroll offset turns the screen point into a map point, and dividing by the
        // scaled size gives a fraction of the map. Example: x 300, scrollX 700 and scaled width
        // 2000 give 0.5.
        double lx = (x + this.activity.tileView.getScrollX()) / ((double) width);
        double ly = (y + this.activity.tileView.getScrollY()) / ((double) height);
        Log.d("printf", "AddMarker,x:" + x + ",y:" + y);
        Log.d("printf", "AddMarker,markerx:" + lx + ",markery:" + ly);
        // The fractions go into LatLng's latitude and longitude fields as x and y, not as
        // geographic coordinates.
        LatLng point = new LatLng(lx, ly);
        String uuid = UUID.randomUUID().toString().toUpperCase();
        this.activity.markers.add(new MarkerAnchor(point, this.activity.markerIndex, this.activity.markerCategory, uuid));
        this.activity.addMarker(lx, ly, uuid, this.activity.markerIndex);
        LogUtil.log(this.activity.debugEnabled, "点击地图打点--point:" + point + "count:" + this.activity.markerIndex + "tags:" + this.activity.markerCategory + "uuid:" + uuid, "infoEntitiePoi" + this.activity.markers.size());
        // The index is incremented only after it has been used, so the next marker gets the
        // following number.
        this.activity.markerIndex++;
    }
}
