/*
 * Caches the title and content views of one message row; MessageListAdapter keeps it in the row's
 * tag.
 */
package com.example.myFragments;

import android.widget.TextView;

class MessageViewHolder {
    final MessageListAdapter adapter;
    TextView titleView;
    TextView contentView;

    MessageViewHolder(MessageListAdapter messageListAdapter) {
        adapter = messageListAdapter;
    }
}
