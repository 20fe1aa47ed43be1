package com.example.customs;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HistoryRefreshListener implements com.handmark.pulltorefresh.library.l<ListView> {
    final CustomMapHistoryActivity activity;

    HistoryRefreshListener(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Pull down — reload from the beginning
        if (activity.mapList != null) {
            // Cleared first so the reload does not append page one after the old rows.
            activity.mapList.clear();
        }
        activity.pageStart = 0;
        activity.pageLimit = 10;
        activity.loadMapList();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // Pull up — load more items
        activity.pageStart = activity.pageLimit;
        activity.pageLimit += 10;
        activity.loadMapList();
    }
}
