/*
 * Pull-to-refresh handler for the history list that resets or advances the paging fields mOffset
 * and mOffNumber, then calls loadMapList. A pull-down empties the list and restarts at 0/10, and
 * each pull-up moves the window forward by 10: 0/10, then 10/20, then 20/30.
 */
package com.example.customs;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CustomMapHistoryActivity activity;

    HistoryRefreshListener(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down — reload from the beginning
        if (activity.mMapList != null) {
            // The list may still be null before the first load, hence the check.
            activity.mMapList.clear();
        }
        activity.mOffset = 0;
        activity.mOffNumber = 10;
        activity.loadMapList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up — load more items
        activity.mOffset = activity.mOffNumber;
        activity.mOffNumber += 10;
        activity.loadMapList();
    }
}
