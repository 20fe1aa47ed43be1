package com.example.mymapsurvey;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.utils.LogUtil;

class DoneTaskClickListener
        implements OnClickListener {
    final com.example.mymapsurvey.MainActivity activity;

    DoneTaskClickListener(com.example.mymapsurvey.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log(activity.logEnabled, "待办任务", "zhangsan");
        Intent intent = new Intent(activity, ContainerActivity.class);
        // Tag 3 here. The new and pending listeners send 1 and 2 to the same activity, so keep the
        // values distinct.
        intent.putExtra("tag", 3);
        activity.startActivity(intent);
    }
}
