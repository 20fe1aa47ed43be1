package com.example.mymapsurvey;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.utils.LogUtil;

class PendingTaskClickListener
        implements OnClickListener {
    final com.example.mymapsurvey.MainActivity activity;

    PendingTaskClickListener(com.example.mymapsurvey.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log(activity.logEnabled, "已办任务", "zhangsan");
        Intent intent = new Intent(activity, ContainerActivity.class);
        // Tag 2 here. The new and done listeners send 1 and 3 to the same activity, so keep the
        // values distinct.
        intent.putExtra("tag", 2);
        activity.startActivity(intent);
    }
}
