/*
 * Lists task entries that initTasks builds in memory and shows them through TaskListAdapter; a
 * click listener that receives this fragment handles item clicks. Destroying the fragment also
 * finishes its activity.
 */
package com.example.myFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskDetailsFragment;
import com.example.tasklistfragments.TaskItem;

import java.util.ArrayList;
import java.util.List;

public class MyTaskManagementFragment extends Fragment {

    private List<TaskItem> tasks;
    private TaskListAdapter adapter;
    private int taskCount = 20;
    private ListView taskList;
    private ImageView returnButton;
    private boolean visible = true;
    TaskDetailsFragment detailsFragment;
    /**
     * Builds taskCount items, 20 by default, in a new list on each call. The index is appended as
     * text to both the name and the date string, so from index 10 on the date string gains an
     * extra digit.
     */
    private void initTasks() {
        tasks = new ArrayList<>();
        for (int i = 0; i < taskCount; i++) {
            TaskItem taskItem = new TaskItem("银利茶叶城" + i, "2016-07-1" + i, "");
            tasks.add(taskItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_task_management_fragment, null);
        taskList = (ListView) view.findViewById(R.id.my_task_management_lv);
        returnButton = (ImageView) view.findViewById(R.id.my_task_mamagement_return);
        initTasks();
        // This check is true whenever taskCount is positive; with zero tasks the list gets no
        // adapter and no item listener.
        if (tasks.size() > 0) {
            adapter = new TaskListAdapter(tasks, getActivity());
            taskList.setAdapter(adapter);
            taskList.setOnItemClickListener(new TaskItemClickListener(this));
        }
        returnButton.setOnClickListener(new TaskBackClickListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // The hosting activity is finished whenever this fragment is destroyed.
        getActivity().finish();
        super.onDestroy();
    }
}
