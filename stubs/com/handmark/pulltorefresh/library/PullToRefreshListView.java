// Stand-in for PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView, written from the app's
// callers (tasklistfragments.BaseFragment and TaskHandler, customs.CustomMapHistoryActivity and HistoryMessageHandler;
// both inflate it from a layout). Here it is the ListView itself.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose first row is the loading row (so the adapter's item i is at position i + 1). Pulling down while the
 * top of the list shows, or up while its bottom shows, farther than 60dp and letting go starts a refresh and tells the
 * OnRefreshListener2; onRefreshComplete ends it. An empty list (whose empty view shows instead) can be pulled too.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {
    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int UP = 2;

    private final LoadingLayout header;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<ListView> listener;
    private float startY;
    private int pull = NONE;
    private boolean refreshing;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        header = new LoadingLayout(context);
        addHeaderView(header, null, false);
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        header.setState(LoadingLayout.HIDDEN);
    }

    @Override
    public ILoadingLayout getLoadingLayoutProxy() {
        // Reaches only the header row; the library's proxy also reaches the footer row used when
        // pulling from the end.
        return header;
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        emptyView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handlePull(event);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handlePull(event);
        super.onTouchEvent(event);
        return true;
    }

    private boolean isEmpty() {
        return getAdapter() == null || getAdapter().isEmpty();
    }

    private boolean atTop() {
        return isEmpty() || getChildCount() == 0
                || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    private boolean atBottom() {
        return isEmpty() || getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    private void handlePull(MotionEvent event) {
        if (refreshing) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                pull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY() - startY;
                if (distance > 0 && mode != Mode.PULL_FROM_END && atTop()) {
                    pull = DOWN;
                    header.setState(distance > threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                } else if (distance < 0 && mode != Mode.PULL_FROM_START && atBottom()) {
                    // A pull up shows no row here; the library shows a footer loading row with the
                    // same labels.
                    pull = UP;
                } else {
                    // the pull is measured from where the list reached its edge
                    startY = event.getY();
                    pull = NONE;
                    header.setState(LoadingLayout.HIDDEN);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pull != NONE && Math.abs(event.getY() - startY) > threshold) {
                    refreshing = true;
                    if (pull == DOWN) {
                        header.setState(LoadingLayout.REFRESHING);
                        // With no listener set this throws, whereas the library checks for one and
                        // skips the call.
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    header.setState(LoadingLayout.HIDDEN);
                }
                pull = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                header.setState(LoadingLayout.HIDDEN);
                pull = NONE;
                break;
        }
    }
}
