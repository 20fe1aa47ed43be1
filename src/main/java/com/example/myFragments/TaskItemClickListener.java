/*
 * Opens task details when a task row is tapped. It creates a new TaskDetailsFragment, stores it on
 * the task fragment, adds it to the details container and shows a toast with the tapped position.
 */
package com.example.myFragments;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskDetailsFragment;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MyTaskManagementFragment taskFragment;

    TaskItemClickListener(MyTaskManagementFragment myTaskManagementFragment) {
        taskFragment = myTaskManagementFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        taskFragment.detailsFragment = new TaskDetailsFragment();
        FragmentTransaction transaction = taskFragment.getActivity().getSupportFragmentManager().beginTransaction();
        // add places another details fragment in the container on every tap, and no back stack
        // entry is recorded for it.
        transaction.add(R.id.my_task_management_towlllj, taskFragment.detailsFragment);
        transaction.commit();
        Toast.makeText(taskFragment.getActivity(), "您点击了" + position, Toast.LENGTH_SHORT).show();
    }
}
