/*
 * Opens ThradActivity for the marker behind the open callout, passing the marker's count and tag
 * along with the project, task and map details. The same uuid is sent under both "uuid" and
 * "pointid", while "markid" is sent empty. No edit check is made here, and taskResult is passed
 * along as an extra.
 */
package com.example.customs;

import android.content.Intent;
import android.widget.Toast;

import com.example.fragments.MarkerAnchor;
import com.example.mymapsurvey.ThradActivity;

class MarkerManagerCallback implements MarkerManagerListener {
    final MarkerClickListener owner;

    MarkerManagerCallback(MarkerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(double x, double y) {
        Intent intent = new Intent(this.owner.activity, ThradActivity.class);
        MarkerAnchor anchor = (MarkerAnchor) this.owner.activity.pendingView.getTag();
        String uuid = anchor.getUuid();
        intent.putExtra("id", anchor.getCount());
        intent.putExtra("tage", anchor.getTag());
        intent.putExtra("projectname", this.owner.activity.projectName);
        intent.putExtra("projecttype", this.owner.activity.projectType);
        intent.putExtra("taskid", this.owner.activity.taskId);
        intent.putExtra("mapid", this.owner.activity.mapId);
        intent.putExtra("uuid", uuid);
        intent.putExtra("markid", "");
        intent.putExtra("pointid", uuid);
        intent.putExtra("taskResult", this.owner.activity.taskResult);
        // Started without a request code, so no result comes back to this screen.
        this.owner.activity.startActivity(intent);
        Toast.makeText(this.owner.activity, "x---" + x + "y----" + y, Toast.LENGTH_SHORT).show();
    }
}
