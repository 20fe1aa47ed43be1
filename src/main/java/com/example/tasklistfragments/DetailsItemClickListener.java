/*
 * Handles taps on rows of TaskDetailsFragment's list. With GPS on, it opens TowActivity and passes
 * the tapped item's task name, project type and button text. With GPS off, it calls checkGps,
 * which asks the user to turn GPS on. Positions index items directly, with no offset.
 */
package com.example.tasklistfragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;

import com.example.mymapsurvey.TowActivity;

class DetailsItemClickListener implements AdapterView.OnItemClickListener {
    final TaskDetailsFragment fragment;

    DetailsItemClickListener(TaskDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //listview子条目的点击事件

        LocationManager locationManagerGps = (LocationManager) fragment.getActivity().getSystemService(Context
                .LOCATION_SERVICE);
        if (locationManagerGps.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(fragment.getActivity(), TowActivity.class);
            intent.putExtra("mapswitch", 1);
            intent.putExtra("projectname", fragment.items.get(position).getTaskName());
            intent.putExtra("projecttype", fragment.items.get(position).getProjectType());//projectType中的值
            intent.putExtra("systime", fragment.items.get(position).getButtonText());
            intent.putExtra("taggotowactivity", 1);
            fragment.getActivity().startActivity(intent);
        } else {
            fragment.checkGps();
        }
    }
}
