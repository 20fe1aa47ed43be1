/*
 * Opens the custom map history screen with the task and parent ids and waits for its result under
 * request code 1, kept apart from the add-map screen's code 0.
 */
package com.example.customs;

import android.content.Intent;
import android.view.View;

import com.example.utils.LogUtil;

class OpenHistoryClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    OpenHistoryClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CustomMapHistoryActivity.class);
        // The keys here are "taskid" and "parentid", unlike those used when adding a base map.
        intent.putExtra("taskid", this.activity.taskId);
        intent.putExtra("parentid", this.activity.parentId);
        LogUtil.log(this.activity.debugEnabled, "2准备传去历史的parentid和taskid" + this.activity.parentId + "------" + this.activity.taskId);
        this.activity.startActivityForResult(intent, 1);
    }
}
