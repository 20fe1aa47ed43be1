package com.example.mymapsurvey;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.utils.LogUtil;

class NewTaskClickListener
        implements OnClickListener {
    final com.example.mymapsurvey.MainActivity activity;

    NewTaskClickListener(com.example.mymapsurvey.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log(activity.logEnabled, "新增任务", "zhangsan");
        Intent intent = new Intent(activity, ContainerActivity.class);
        // This listener sends tag 1. The pending and done listeners send 2 and 3 on the same
        // extra, so keep the values distinct.
        intent.putExtra("tag", 1);
        activity.startActivity(intent);
    }
}
