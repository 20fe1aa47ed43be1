/*
 * Stores the dialog's picked year, month and day on the fragment as integers, derives start and
 * end timestamps covering that whole day, then fires the confirm callback.
 */
package com.example.recordfragments;

import android.util.Log;

import com.example.yingyan.trackutils.DateConfirmListener;
import com.example.yingyan.trackutils.DateListener;
import com.example.yingyan.trackutils.DateUtils;

class DateSelectHandler implements DateListener {

	final RecordFragment fragment;
	
	DateSelectHandler(RecordFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public void onDateSelected(String year,String month,String day, DateConfirmListener callback) {
		Log.d("TGA", year+""+month+""+day);
		fragment.year = Integer.parseInt(year);
		fragment.month = Integer.parseInt(month);
		fragment.day = Integer.parseInt(day);
		
		String startDate=(fragment.year+"年"+fragment.month+"月"+fragment.day+"日"+"0时"+"0"+"分"+"0"+"秒");
		String endDate=(fragment.year+"年"+fragment.month+"月"+fragment.day+"日"+"23时"+"59"+"分"+"59"+"秒");
		
		// Both bounds cover the whole day, 0:00:00 to 23:59:59; Integer.parseInt throws if
		// DateUtils returns a non-numeric string or one outside the int range.
		fragment.startTime=Integer.parseInt(DateUtils.toTimestamp(startDate));
		fragment.endTime=Integer.parseInt(DateUtils.toTimestamp(endDate));
		
		callback.onConfirm();
	}
}
