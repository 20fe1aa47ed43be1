/*
 * Receives reply bodies posted by TaskListCallback. On the UI thread it parses them into
 * BaseFragment's taskList, refreshes the adapter and ends the pull-to-refresh indicator. Only what
 * 0 is handled.
 */
package com.example.tasklistfragments;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final BaseFragment fragment;

    TaskHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.parseTasks((String) msg.obj);
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.onRefreshComplete();//上下啦刷新的view
                break;
        }
    }
}
