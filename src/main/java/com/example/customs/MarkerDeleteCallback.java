/*
 * Deletes the marker behind the open callout when its delete button fires, unless taskResult is
 * "1". It removes the callout and the marker view from the tile view, then removes the marker's
 * entry from the markers list by uuid, and shows the received x and y in a toast.
 */
package com.example.customs;

import android.widget.Toast;

import com.example.fragments.MarkerAnchor;

class MarkerDeleteCallback implements MarkerDeleteListener {
    final MarkerClickListener owner;

    MarkerDeleteCallback(MarkerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(double x, double y) {
        // Comparing against the literal keeps a null taskResult from throwing, and such a task
        // stays editable.
        if ("1".equals(this.owner.activity.taskResult)) {
            Toast.makeText(this.owner.activity, "该任务已完成，不能编辑！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.owner.activity.getTileView().removeCallout(this.owner.activity.callout);
        this.owner.activity.getTileView().removeMarker(this.owner.activity.pendingView);
        String uuid = ((MarkerAnchor) this.owner.activity.pendingView.getTag()).getUuid();
        for (int i = 0; i < this.owner.activity.markers.size(); i++) {
            if (uuid.equals(this.owner.activity.markers.get(i).getUuid())) {
                this.owner.activity.markers.remove(i);
            }
        }
        Toast.makeText(this.owner.activity, "x---setMarkerDeleteListener" + x + "y----setMarkerDeleteListener" + y, Toast.LENGTH_SHORT).show();
    }
}
