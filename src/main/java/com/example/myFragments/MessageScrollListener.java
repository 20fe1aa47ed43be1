/*
 * Shows the load-more button only while the last list item is visible and hides it otherwise.
 * MessageHandler installs it after each successful page.
 */
package com.example.myFragments;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动到底部时显示加载更多按钮
 */
class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageHandler messageHandler;

    MessageScrollListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With items 5 to 9 visible out of 10, 5 + 5 == 10 counts as the bottom; an empty list (0
        // + 0 == 0) counts too.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            messageHandler.messageFragment.loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            messageHandler.messageFragment.loadMoreButton.setVisibility(View.GONE);
            messageHandler.messageFragment.messageList.requestLayout();
        }
    }
}
