/*
 * Row click handler that binds the tapped map; the adapter position is reduced by one before
 * bindMap, so position 1 becomes list index 0.
 */
package com.example.customs;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final CustomMapHistoryActivity activity;

    HistoryItemClickListener(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bindMap(position - 1);
    }
}
