/*
 * Opens the add-base-map screen from the tile view screen, passing the task, operator and parent
 * ids, and waits for its result under request code 0.
 */
package com.example.customs;

import android.content.Intent;
import android.view.View;

import com.example.utils.LogUtil;

class AddBaseMapClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    AddBaseMapClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CustomAddMapActivity.class);
        // The extra keys are spelled as they stand, so "taskID2", "operatorsID2" and "parenid"
        // must be read under these exact strings.
        intent.putExtra("taskID2", this.activity.taskId);
        intent.putExtra("operatorsID2", this.activity.operatorsId);
        intent.putExtra("parenid", this.activity.parentId);
        LogUtil.log(this.activity.debugEnabled, "在自定义地图里点击增加底图按钮taskid:" + this.activity.taskId + "operatorsID2:" + this.activity.operatorsId);
        // Request code 0 keeps this result apart from the history screen, which is started with
        // code 1.
        this.activity.startActivityForResult(intent, 0);
    }
}
