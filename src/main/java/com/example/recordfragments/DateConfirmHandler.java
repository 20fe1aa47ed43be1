/*
 * Handles the date dialog's confirm step: it zero-pads the fragment's picked month and day and
 * asks the fragment to filter records by the resulting date key.
 */
package com.example.recordfragments;

import android.widget.Toast;

import com.example.yingyan.trackutils.DateConfirmListener;

class DateConfirmHandler implements DateConfirmListener {

	final RecordFragment fragment;
	
	DateConfirmHandler(RecordFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public void onConfirm() {
		if (RecordFragment.busy==0) {
			Toast.makeText(fragment.getActivity(), "选择完毕", Toast.LENGTH_SHORT).show();
			
			if(fragment.month<10)
				fragment.monthText="0"+fragment.month;
			else
				fragment.monthText=fragment.month+"";
			if(fragment.day<10)
				fragment.dayText="0"+fragment.day;
			else
				fragment.dayText=fragment.day+"";
			
			// Month 3 and day 12 give the year followed by "0312", the same form as the time part
			// of record file names.
			fragment.filterRecordsByDate(fragment.year+fragment.monthText+fragment.dayText);
			
		} else {
			Toast.makeText(fragment.getActivity(), "请稍候", Toast.LENGTH_SHORT).show();
		}
	}
}
