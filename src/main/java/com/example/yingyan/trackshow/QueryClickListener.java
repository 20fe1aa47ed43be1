/*
 * Forwards each click on its view to the held fragment's query method and keeps no state of its
 * own.
 */
package com.example.yingyan.trackshow;

import android.view.View;

class QueryClickListener implements View.OnClickListener {

    final TrackQueryFragment fragment;

    QueryClickListener(TrackQueryFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.query();
    }
}
