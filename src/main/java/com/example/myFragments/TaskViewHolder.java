/*
 * Caches the name and time views of one task row; TaskListAdapter keeps it in the row's tag.
 */
package com.example.myFragments;

import android.widget.TextView;

class TaskViewHolder {
    final TaskListAdapter adapter;
    TextView nameView;
    TextView timeView;

    TaskViewHolder(TaskListAdapter taskListAdapter) {
        adapter = taskListAdapter;
    }
}
