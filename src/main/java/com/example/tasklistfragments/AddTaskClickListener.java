/*
 * Opens AddTaskFragment from the task details screen when the add button is clicked. It adds the
 * new fragment inside the task_details_fg_ll container and passes it an "addtasktag" argument of
 * 5. The transaction goes on the back stack, so Back removes the fragment again.
 */
package com.example.tasklistfragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.fragments.AddTaskFragment;
import com.example.mymapsurvey.R;

class AddTaskClickListener implements View.OnClickListener {
    final TaskDetailsFragment fragment;

    AddTaskClickListener(TaskDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.detailsFragment = new TaskDetailsFragment();
        fragment.addTaskFragment = new AddTaskFragment();
        FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment.detailsFragment).add(R.id.task_details_fg_ll, fragment
                .addTaskFragment);//放在父布局内
        Bundle bundle = new Bundle();
        bundle.putInt("addtasktag", 5);
        fragment.addTaskFragment.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
