/*
 * Item click listener with an empty body; MessageHandler installs it so tapping a message row does
 * nothing.
 */
package com.example.myFragments;

import android.view.View;
import android.widget.AdapterView;

class NoopMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageHandler messageHandler;

    NoopMessageItemClickListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
