/*
 * Completes a marker move from a tapped position. The point is turned into the same
 * fraction-of-map form used when adding markers. A new MarkerAnchor keeps the old count, tag and
 * uuid and replaces the list entry with that uuid. The hidden marker view is then shown and moved,
 * and the move controls are dismissed. pendingView must carry a MarkerAnchor tag, which the
 * marker-tap listener sets.
 */
package com.example.customs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.mapapi.model.LatLng;
import com.example.fragments.MarkerAnchor;
import com.example.utils.LogUtil;

class MapTapMoveMarkerListener implements OnPositionChangeListener {
    final TileViewLayoutActivity activity;

    MapTapMoveMarkerListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int x, int y) {
        int width = this.activity.tileView.getScaledWidth();
        int height = this.activity.tileView.getScaledHeight();
        double lx = (x + this.activity.tileView.getScrollX()) / ((double) width);
        // Example: y 200, scrollY 300 and scaled height 1000 give 0.5.
        double ly = (y + this.activity.tileView.getScrollY()) / ((double) height);
        this.activity.pendingView.setVisibility(View.VISIBLE);
        // The tag still holds the old position; only the new anchor gets the tapped point.
        MarkerAnchor label = (MarkerAnchor) this.activity.pendingView.getTag();
        String uuid = label.getUuid();
        int count = label.getCount();
        String tag = label.getTag();
        LatLng veiwPoint = label.getPoint();
        double x_View = veiwPoint.latitude;
        double y_View = veiwPoint.longitude;
        this.activity.currentMarker = new MarkerAnchor(new LatLng(lx, ly), count, tag, uuid);
        LogUtil.log(this.activity.debugEnabled, "查看拿到对象数量1:------" + this.activity.markers.size());
        // The removal inside the for-each is followed at once by break, so the iterator never
        // advances past the changed list.
        for (MarkerAnchor marker : this.activity.markers) {
            if (marker.getUuid().equals(label.getUuid())) {
                this.activity.markers.remove(marker);
                break;
            }
        }
        LogUtil.log(this.activity.debugEnabled, "查看拿到对象数量2:-------" + this.activity.markers.size());
        // The replacement is appended at the end, so list order changes after each move.
        this.activity.markers.add(this.activity.currentMarker);
        this.activity.moveMarker(this.activity.pendingView, lx, ly);
        LogUtil.log(this.activity.debugEnabled, "x_Viewx_View" + lx + "y_Viewy_View" + ly);
        // markerMode 0 ends move mode.
        this.activity.markerMode = 0;
        // The button slides up by its own height over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(500);
        this.activity.revokeButton.startAnimation(animation);
        this.activity.moveBlock.setVisibility(View.GONE);
        this.activity.revokeButton.setVisibility(View.GONE);
    }
}
