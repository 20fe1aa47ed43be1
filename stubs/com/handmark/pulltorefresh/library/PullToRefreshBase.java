// Stand-in for PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase, written from the app's callers
// (tasklistfragments.BaseFragment and RefreshListener, customs.CustomMapHistoryActivity and HistoryRefreshListener).
// Here it is the interface that PullToRefreshListView implements; the app uses it only as a type and for Mode and
// OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

    /**
     * The directions in which a pull starts a refresh.
     */
    enum Mode {
        /**
         * Holds only the modes the app sets; the library's Mode also has DISABLED and
         * MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * Told when the user has pulled down at the top or up at the bottom far enough and let go.
     */
    interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener2<T> listener);

    /**
     * Ends the refresh that a pull started.
     */
    void onRefreshComplete();

    ILoadingLayout getLoadingLayoutProxy();
}
