/*
 * Drives paging for BaseFragment's pull-to-refresh list. Pulling down clears taskList and reloads
 * the first window (start 0, limit 10). Pulling up keeps the rows and requests the next window,
 * whose results parseTasks appends.
 */
package com.example.tasklistfragments;

import android.widget.ListView;

import com.example.utils.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BaseFragment fragment;

    RefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        //可以做每次刷新从0开始再从新获取下截取
        if (fragment.taskList != null) {
            fragment.taskList.clear();
            fragment.adapter.notifyDataSetChanged();
            LogUtil.log(fragment.logEnabled, "list.size" + fragment.taskList.size());
        }

        fragment.start = 0;
        fragment.limit = fragment.start + 10;
        LogUtil.log(fragment.logEnabled, "start" + fragment.start + "limit" + fragment.limit);

        fragment.loadTasks();//重新加载一下数据
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        //加载本页后面的内容。
        fragment.start = fragment.limit;
        fragment.limit = fragment.limit + 10;

        LogUtil.log(fragment.logEnabled, "start" + fragment.start + "limit" + fragment.limit);

        fragment.loadTasks();//加载数据
    }
}
