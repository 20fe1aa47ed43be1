/*
 * Starts moving a marker when the callout's move button fires, unless taskResult is "1". It hides
 * the marker view and the callout, leaves add mode, and places moveBlock over the marker's
 * on-screen position. The map-tap move listener or the cancel listener later finishes or undoes
 * the move.
 */
package com.example.customs;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.mymapsurvey.R;

class MarkerMoveCallback implements MarkerMoveListener {
    final MarkerClickListener owner;

    MarkerMoveCallback(MarkerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(double x, double y) {
        if ("1".equals(this.owner.activity.taskResult)) {
            Toast.makeText(this.owner.activity, "该任务已完成，不能编辑！", Toast.LENGTH_SHORT).show();
            return;
        }
        // markerMode 2 marks move mode. Marker taps and the add-mode toggle are ignored until a map
        // tap or cancel sets it back to 0.
        this.owner.activity.markerMode = 2;
        this.owner.activity.revokeButton.setVisibility(View.VISIBLE);
        this.owner.activity.pendingView.setVisibility(View.GONE);
        this.owner.activity.getTileView().removeCallout(this.owner.activity.callout);
        this.owner.activity.markBlock.setVisibility(View.GONE);
        this.owner.activity.addAnchorButton.setBackgroundColor(Color.WHITE);
        this.owner.activity.addAnchorButton.getBackground().setAlpha(200);
        this.owner.activity.addAnchorButton.setImageResource(R.drawable.map_addanchor2);
        int width = this.owner.activity.getTileView().getScaledWidth();
        int height = this.owner.activity.getTileView().getScaledHeight();
        // x and y are the marker's fractions of the map, so multiplying by the scaled size and
        // subtracting the scroll gives on-screen pixels. Example: x 0.5, scaled width 2000 and
        // scrollX 600 give truex 400.
        double truex = (width * x) - this.owner.activity.getTileView().getScrollX();
        double truey = (height * y) - this.owner.activity.getTileView().getScrollY();
        // Centers moveBlock horizontally on the point and lifts it 25 dp. If dpToPx(68) gives 136,
        // the left margin is 400 - 68 = 332.
        double moveleft = truex - (TileViewLayoutActivity.dpToPx(this.owner.activity, 68) / 2);
        double movetop = truey - TileViewLayoutActivity.dpToPx(this.owner.activity, 25);
        RelativeLayout.LayoutParams moveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        moveParams.leftMargin = (int) moveleft;
        moveParams.topMargin = (int) movetop;
        // setMargins sets the same left and top again and zeroes right and bottom.
        moveParams.setMargins((int) moveleft, (int) movetop, 0, 0);
        this.owner.activity.moveBlock.setLayoutParams(moveParams);
        this.owner.activity.moveBlock.setVisibility(View.VISIBLE);
        // The new params have not been laid out yet, so getLeft and getBottom still report the
        // previous layout.
        Log.d("printf", "GetMarker,truex:" + this.owner.activity.moveBlock.getLeft() + ",truey:" + this.owner.activity.moveBlock.getBottom());
        Toast.makeText(this.owner.activity, "x---setMarkerMoveListener" + this.owner.activity.moveBlock.getLeft() + "y----setMarkerMoveListener" + this.owner.activity.moveBlock.getBottom(), Toast.LENGTH_SHORT).show();
    }
}
