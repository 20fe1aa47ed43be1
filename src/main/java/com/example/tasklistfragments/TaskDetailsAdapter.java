/*
 * Adapts TaskDetailsFragment's list of TaskItem objects to rows of the
 * task_details_adapter_listview_item layout. Each row shows the item's task name on top, its
 * button text below and a 1-based "任务N:" label on the left. Row views are recycled through
 * ViewHolder tags, so findViewById runs only when a row is first inflated.
 */
package com.example.tasklistfragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mymapsurvey.R;

import java.util.List;

public class TaskDetailsAdapter extends BaseAdapter {
    private List<TaskItem> items;//存放任务信息的列表
    private LayoutInflater inflater;//填充器
    private Context context;//传递的上下文

    public TaskDetailsAdapter(List<TaskItem> items, Context context) {
        this.items = items;//获得任务列表
        this.context = context;//获得上下文
        inflater = LayoutInflater.from(context);//获得填充器
    }

    @Override
    public int getCount() {
        return items.size();//获得的条目数量为items的大小
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);//获得存放的arrayList的item项
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the row's place and not the item in it.
        return position;//返回的是position
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_details_adapter_listview_item, null);
            holder = new ViewHolder(this);
            holder.topText = (TextView) convertView.findViewById(R.id.task_details_adapter_top);
            holder.bottomText = (TextView) convertView.findViewById(R.id.task_details_adapter_button);
            holder.leftText = (TextView) convertView.findViewById(R.id.task_details_left_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder that was set as its tag when it was
            // inflated above.
            holder = (ViewHolder) convertView.getTag();
        }

        //为listview的子条目设置内容
        TaskItem ti = items.get(position);
        String strTop = ti.getTaskName();
        String strButton = ti.getButtonText();
        holder.topText.setText(strTop);
        holder.bottomText.setText(strButton);
        // Position 0 is labelled "任务1:".
        holder.leftText.setText("任务"+(position+1)+":");
        return convertView;
    }
}
