/*
 * Adapts a list of TaskItem objects to a ListView, filling each my_task_management_listview_item
 * row with the task's name and time. It keeps the caller's list rather than a copy.
 */
package com.example.myFragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskItem;

import java.util.List;

public class TaskListAdapter extends BaseAdapter{
    private List<TaskItem> tasks;
    private Context context;
    private LayoutInflater inflater;

    public TaskListAdapter(List<TaskItem> tasks, Context context){
        this.tasks = tasks;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the row id; it is not tied to any task field.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its TaskViewHolder, kept in the
        // view's tag, lets recycled rows reuse the TextViews already looked up.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.my_task_management_listview_item,null);
            holder = new TaskViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.my_task_management_name_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.my_task_management_time_tv);
            convertView.setTag(holder);
        }else{
            holder = (TaskViewHolder) convertView.getTag();
        }
        // Every bind resets both texts, so a recycled row never keeps the previous task's values.
        TaskItem task = tasks.get(position);
        holder.nameView.setText(task.getTaskName());
        holder.timeView.setText(task.getTaskTime());
        return convertView;
    }
}
