/*
 * Opens a callout for a tapped marker unless a move is in progress. It records the tapped view as
 * pendingView, leaves add mode and slides the map to center the marker. It then attaches a fresh
 * MarkerCallout whose delete, manage and move buttons call three callbacks built with this
 * listener as owner. Those callbacks reach the activity through owner.activity and act on
 * pendingView.
 */
package com.example.customs;

import android.graphics.Color;
import android.view.View;

import com.example.fragments.MarkerAnchor;
import com.example.mymapsurvey.R;
import com.qozix.tileview.TileView;

class MarkerClickListener implements com.qozix.tileview.markers.MarkerLayout.MarkerTapListener {
    final TileViewLayoutActivity activity;

    MarkerClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerTap(View view, int x, int y) {
        // markerMode 2 is move mode, and taps on markers are ignored until it returns to 0.
        if (this.activity.markerMode != 2) {
            // Set first because every callout callback reads pendingView to find its marker.
            this.activity.pendingView = view;
            this.activity.markBlock.setVisibility(View.GONE);
            // Tapping a marker leaves add mode (markerMode 1) and restores the add-anchor button.
            this.activity.markerMode = 0;
            this.activity.addAnchorButton.setBackgroundColor(Color.WHITE);
            this.activity.addAnchorButton.getBackground().setAlpha(200);
            this.activity.addAnchorButton.setImageResource(R.drawable.map_addanchor2);
            TileView tileView = this.activity.getTileView();
            MarkerAnchor tag = (MarkerAnchor) view.getTag();
            tileView.slideToAndCenter(tag.getPoint().latitude, tag.getPoint().longitude);
            // A new callout is built on each tap and replaces the activity's callout reference,
            // which other listeners use to remove it from the tile view.
            this.activity.callout = new MarkerCallout(view.getContext());
            tileView.addCallout(this.activity.callout, tag.getPoint().latitude, tag.getPoint().longitude, Float.valueOf(0.2f), Float.valueOf(-0.2f));
            this.activity.callout.setMarkerPoint(new double[]{tag.getPoint().latitude, tag.getPoint().longitude});
            this.activity.callout.setMarkerDeleteListener(new MarkerDeleteCallback(this));
            this.activity.callout.setMarkerManagerListener(new MarkerManagerCallback(this));
            this.activity.callout.setMarkerMoveListener(new MarkerMoveCallback(this));
            this.activity.callout.playShowAnimation();
        }
    }
}
