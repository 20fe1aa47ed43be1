/*
 * Turns a picked date into the query fragment's state. It stores year, month and day as numbers,
 * then sets startTime and endTime to the first and last second of that day before passing control
 * to the confirm listener.
 */
package com.example.yingyan.trackshow;

import android.util.Log;

import com.example.yingyan.trackutils.DateConfirmListener;
import com.example.yingyan.trackutils.DateListener;
import com.example.yingyan.trackutils.DateUtils;

class DateParseCallback implements DateListener {

    final TrackQueryFragment fragment;

    DateParseCallback(TrackQueryFragment frag) {
        fragment = frag;
    }

    @Override
    public void onDateSelected(String year, String monthOfYear, String dayOfMonth, DateConfirmListener listener) {
        Log.d("TGA", year + monthOfYear + dayOfMonth);
        fragment.year = Integer.parseInt(year);
        fragment.month = Integer.parseInt(monthOfYear);
        fragment.day = Integer.parseInt(dayOfMonth);
        // Example: 2020, 5, 7 gives 2020年5月7日0时0分0秒 here and 2020年5月7日23时59分59秒 for the end text.
        String dayStartText = fragment.year + "年" + fragment.month + "月" + fragment.day + "日0时0分0秒";
        String dayEndText = fragment.year + "年" + fragment.month + "月" + fragment
                .day + "日23时59分59秒";
        fragment.startTime = Integer.parseInt(DateUtils.toTimestamp(dayStartText));
        fragment.endTime = Integer.parseInt(DateUtils.toTimestamp(dayEndText));
        // Called only after all five fields are set, so the listener reads the new date and range.
        listener.onConfirm();
    }
}
