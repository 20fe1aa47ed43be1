/*
 * Opens ThradActivity for the tapped record, passing a taskResult flag and the record's point id.
 */
package com.example.recordfragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.mymapsurvey.ThradActivity;

class RecordItemClickListener implements OnItemClickListener {

	final RecordFragment fragment;
	
	RecordItemClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentThread = new Intent(fragment.getActivity(), ThradActivity.class);
		intentThread.putExtra("taskResult", "1");
		// position indexes the fragment's records list directly, which lines up with the rows
		// because the adapter shares that list; the same point id goes out as both pointid and
		// uuid.
		intentThread.putExtra("pointid", fragment.records.get(position).getPointId());
		intentThread.putExtra("uuid", fragment.records.get(position).getPointId());
		fragment.getActivity().startActivity(intentThread);
	}
}
