/*
 * Requests the next page of system messages. It shows the loading state, records the list's scroll
 * position, advances startIndex by one page of 10 and fires the request, whose result
 * MessageHandler appends.
 */
package com.example.myFragments;

import android.util.Log;
import android.view.View;

import com.example.utils.ActivityHelper;

class LoadMoreClickListener implements View.OnClickListener {
    final SystemMessageFragment messageFragment;

    LoadMoreClickListener(SystemMessageFragment systemMessageFragment) {
        messageFragment = systemMessageFragment;
    }

    @Override
    public void onClick(View view) {

        messageFragment.progressBar.setVisibility(View.VISIBLE);
        ActivityHelper.setLoading(messageFragment.getActivity(),true);
        //为了避免点击之后屏幕跳到第一行显示记住当前的索引
        messageFragment.scrollPosition = messageFragment.messageList.getFirstVisiblePosition();
        // The first visible child's top offset, together with its position, lets MessageHandler
        // restore the exact scroll after it swaps adapters.
        messageFragment.scrollOffset = messageFragment.messageList.getChildAt(0).getTop();
        // The step of 10 matches limit=10 in the URL; starting from 0, the second page asks for
        // start=10.
        messageFragment.startIndex = messageFragment.startIndex + 10;
        messageFragment.requestUrl = "http://203.0.113.10/index.php?g=App&m=App&a=" +
                "GetMessage&msgtype=sys&start="+ messageFragment.startIndex +"&limit=10";
        messageFragment.requestMessages(messageFragment.requestUrl);
        Log.d("lj", "onClick() returned: " + messageFragment.requestUrl);
    }
}
