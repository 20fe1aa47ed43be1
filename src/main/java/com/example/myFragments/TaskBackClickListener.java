/*
 * Back button of the task management screen, which finishes the hosting activity instead of
 * popping the fragment.
 */
package com.example.myFragments;

import android.view.View;

class TaskBackClickListener implements View.OnClickListener {
    final MyTaskManagementFragment taskFragment;

    TaskBackClickListener(MyTaskManagementFragment myTaskManagementFragment) {
        taskFragment = myTaskManagementFragment;
    }

    @Override
    public void onClick(View v) {
        taskFragment.getActivity().finish();
    }
}
