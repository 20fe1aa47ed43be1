/*
 * Back button for TaskDetailsFragment; finishing the host activity closes the details screen.
 */
package com.example.tasklistfragments;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TaskDetailsFragment fragment;

    BackClickListener(TaskDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
