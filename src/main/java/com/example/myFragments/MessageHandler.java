/*
 * Turns MessageLoadCallback results into UI updates. SystemMessageFragment creates it in
 * onCreateView, so it runs on that thread. What 0 means a page was parsed into
 * messageFragment.messages: it clears the loading state, appends the page to allMessages, rebuilds
 * the adapter and restores the scroll position. What 22 means the request failed: it clears the
 * loading state and asks the user to check the network.
 */
package com.example.myFragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.utils.ActivityHelper;

class MessageHandler extends Handler {
    final SystemMessageFragment messageFragment;

    MessageHandler(SystemMessageFragment systemMessageFragment) {
        messageFragment = systemMessageFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                ActivityHelper.setLoading(messageFragment.getActivity(),false);
                messageFragment.progressBar.setVisibility(View.GONE);
                //是否根据返回的结果，如果为空，则提示已经到底了
                if (messageFragment.messages.size() == 0){
                    Toast.makeText(messageFragment.getActivity(),"已经到底了！",Toast.LENGTH_SHORT).show();
                    break;
                }
                for (int i = 0;i<messageFragment.messages.size();i++){
                    MessageItem item = messageFragment.messages.get(i);
                    messageFragment.allMessages.add(item);
                }
                // A new adapter over the whole accumulated list resets the list to its top, which
                // is why the saved position and offset are reapplied next.
                messageFragment.messageAdapter = new MessageListAdapter(messageFragment.allMessages,messageFragment.getActivity());
                messageFragment.messageList.setAdapter(messageFragment.messageAdapter);
                messageFragment.messageList.setSelectionFromTop(messageFragment.scrollPosition,messageFragment.scrollOffset);
                //点击没有任何操作
                messageFragment.messageList.setOnItemClickListener(new NoopMessageItemClickListener(this));
                messageFragment.messageList.setOnScrollListener(new MessageScrollListener(this));
                break;
            case 22:
                // the page that failed is asked for again by the next load-more
                messageFragment.startIndex = Math.max(0, messageFragment.startIndex - 10);
                messageFragment.progressBar.setVisibility(View.GONE);
                ActivityHelper.setLoading(messageFragment.getActivity(),false);
                Toast.makeText(messageFragment.getActivity(),"请检查网络！",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
