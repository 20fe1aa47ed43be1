/*
 * Dispatches messages for the tile view screen on its handler's looper thread. Code 0 finishes
 * loading: on success it sets the title, builds the tile view and re-adds a marker view for each
 * stored marker, otherwise it shows the activity's message. Code 1 starts the upload, code 2 sets
 * up the tile view again on success, and code 22 closes the screen. Other codes are ignored.
 */
package com.example.customs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.utils.LogUtil;

class TileViewHandler extends Handler {
    final TileViewLayoutActivity activity;

    TileViewHandler(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.activity.success) {
                    // The existing title is kept when projectName is empty or null.
                    if (!"".equals(this.activity.projectName) && this.activity.projectName != null) {
                        this.activity.titleView.setText(this.activity.projectName);
                    }
                    LogUtil.log(this.activity.debugEnabled, "case0里的drawMap方法，看看执行了没有:" + this.activity.taskName);
                    // setupTileView runs first, so the markers are added only after the view is
                    // set up.
                    this.activity.setupTileView();
                    if (this.activity.markers != null) {
                        int i = 0;
                        while (i < this.activity.markers.size()) {
                            // Each marker view is re-created from its stored fractions, uuid and
                            // count; the list itself is not changed.
                            this.activity.addMarker(this.activity.markers.get(i).getPoint().latitude, this.activity.markers.get(i).getPoint().longitude, this.activity.markers.get(i).getUuid(), this.activity.markers.get(i).getCount());
                            i++;
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(this.activity, "" + this.activity.message, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                this.activity.uploadSurveyResult();
                return;
            case 2:
                if (this.activity.success) {
                    this.activity.setupTileView();
                    return;
                }
                return;
            case 22:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
