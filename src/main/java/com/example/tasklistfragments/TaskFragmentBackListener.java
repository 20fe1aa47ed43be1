/*
 * Back button for TaskFragment; finishing the host activity closes the task list screen.
 */
package com.example.tasklistfragments;

import android.view.View;

class TaskFragmentBackListener implements View.OnClickListener {
    final TaskFragment fragment;

    TaskFragmentBackListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
