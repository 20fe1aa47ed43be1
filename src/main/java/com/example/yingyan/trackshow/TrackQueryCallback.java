/*
 * Runs once a date is confirmed. It writes the chosen date into the fragment's date label, shows a
 * notice, and asks the fragment for that day's track. It picks query mode 0 or 1 from the static
 * trackMode.
 */
package com.example.yingyan.trackshow;

import android.widget.Toast;

import com.example.yingyan.trackutils.DateConfirmListener;

class TrackQueryCallback implements DateConfirmListener {

    final TrackQueryFragment fragment;

    TrackQueryCallback(TrackQueryFragment frag) {
        fragment = frag;
    }

    @Override
    public void onConfirm() {
        fragment.dateText.setText(" 当前日期 : " + fragment.year + "-" + fragment.month + "-" + fragment.day + " ");
        // Mode 0 asks for the track as recorded, any other mode for the corrected one.
        if (TrackQueryFragment.trackMode == 0) {
            Toast.makeText(fragment.getActivity(), "正在查询历史轨迹，请稍候",
                    Toast.LENGTH_SHORT).show();
            // Both branches pass the same option string; only the mode argument and the notice
            // text differ.
            fragment.queryTrack(0, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        } else {
            Toast.makeText(fragment.getActivity(), "正在查询纠偏后的历史轨迹，请稍候",
                    Toast.LENGTH_SHORT).show();
            fragment.queryTrack(1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        }
    }
}
