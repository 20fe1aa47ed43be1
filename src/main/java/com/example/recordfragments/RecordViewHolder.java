/*
 * Caches one list row's name and time views for reuse by RecordListAdapter.
 */
package com.example.recordfragments;

import android.widget.TextView;

class RecordViewHolder {

	final RecordListAdapter adapter;
	
	TextView nameText;
	TextView timeText;
	
	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
}
