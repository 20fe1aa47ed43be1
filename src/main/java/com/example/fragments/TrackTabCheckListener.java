/*
 * Switches the track panel between its upload and query tabs when the radio group changes. Each
 * change reloads the "switch" preference and hides both track fragments through the fragment. It
 * then shows, or creates on first use, the fragment for the checked tab in one transaction
 * committed at the end. The upload tab also restores the start or end button, the top reminder and
 * the markers for taskMode, while the query tab hides those controls.
 * TrackUploadFragment.uploadSelected and setTabActive tell the upload fragment whether it is in
 * front.
 */
package com.example.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.example.mymapsurvey.R;
import com.example.utils.LogUtil;
import com.example.yingyan.trackshow.TrackQueryFragment;
import com.example.yingyan.trackshow.TrackUploadFragment;

class TrackTabCheckListener
  implements RadioGroup.OnCheckedChangeListener {
    final NoCustomMapFragment fragment;

    TrackTabCheckListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int id) {
        // A non-empty "switch" value shows endButton instead of startButton below. A missing key gives
        // "".
        fragment.switchValue = fragment.getActivity().getSharedPreferences("payinginsertpasswd", Context.MODE_PRIVATE).getString("switch", "");
        FragmentTransaction fragmenttransaction = fragment.fragmentManager.beginTransaction();
        // Hiding both fragments first means only the one shown below is visible after the commit.
        fragment.hideTrackFragments(fragmenttransaction);
        switch(id) {
            case R.id.btn_trackUpload1:
                // An odd drawMode hides the top reminder and an even one shows it.
                if(fragment.drawMode % 2 != 0) {
                    fragment.topRemindLayout.setVisibility(View.GONE);
                } else {
                    fragment.topRemindLayout.setVisibility(View.VISIBLE);
                }
                if(fragment.switchValue != null && !"".equals(fragment.switchValue))
                    NoCustomMapFragment.endButton.setVisibility(View.VISIBLE);
                else
                    NoCustomMapFragment.startButton.setVisibility(View.VISIBLE);
                fragment.showMarkersByTag(fragment.taskMode);
                LogUtil.log(fragment.logEnabled, "btn_trackUpload1", "");
                TrackUploadFragment.uploadSelected = true;
                // Created once with taskId and project name and type arguments, then only shown on
                // later selections; setArguments runs before the add is committed.
                if(fragment.uploadFragment == null) {
                    fragment.uploadFragment = TrackUploadFragment.newInstance(fragment.taskId);
                    Bundle bundle = new Bundle();
                    bundle.putString("linename", fragment.projectName);
                    bundle.putString("linetype", fragment.projectType);
                    fragment.uploadFragment.setArguments(bundle);
                    fragmenttransaction.add(R.id.fragment_content, fragment.uploadFragment);
                } else {
                    fragmenttransaction.show(fragment.uploadFragment);
                }
                fragment.uploadFragment.setTabActive(true);
                fragment.uploadFragment.refresh();
                break;
            case R.id.btn_trackQuery1:
                fragment.topRemindLayout.setVisibility(View.GONE);
                fragment.topRemindLayout.setVisibility(View.GONE);
                NoCustomMapFragment.startButton.setVisibility(View.GONE);
                NoCustomMapFragment.endButton.setVisibility(View.GONE);
                LogUtil.log(fragment.logEnabled, "btn_trackQuery1", "");
                TrackUploadFragment.uploadSelected = false;
                if(fragment.queryFragment == null) {
                    fragment.queryFragment = TrackQueryFragment.newInstance(fragment.taskId);
                    fragmenttransaction.add(R.id.fragment_content, fragment.queryFragment);
                } else {
                    fragmenttransaction.show(fragment.queryFragment);
                }
                // The upload fragment may not exist yet if the query tab is chosen first.
                if(fragment.uploadFragment != null)
                    fragment.uploadFragment.setTabActive(false);
                fragment.queryFragment.refresh();
                break;
            default:
                break;
        }
        // The commit runs even for an unknown id, so hiding both fragments still takes effect.
        fragmenttransaction.commit();

    }
}
