/*
 * Feeds TaskItem entries into a ListView, showing each name and a dash-separated time, and reuses
 * row views through a RecordViewHolder stored in the view tag.
 */
package com.example.recordfragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskItem;

import java.util.List;

public class RecordListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	private List<TaskItem> items;
	private LayoutInflater inflater;
	private Context context;

	public RecordListAdapter(List<TaskItem> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		// A new row is inflated and its text views cached only when no recycled view is given;
		// recycled rows reuse the tagged holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.record_fragment_list_listview_item, null);
			holder = new RecordViewHolder(this);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.recode_name_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.recode_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		TaskItem item = items.get(position);
		holder.nameText.setText(item.getName());
		
		// The time must have at least six characters; "yyyyMMdd" becomes "yyyy-MM-dd", and
		// anything from index 6 on forms the last part.
		String time = item.getTime().substring(0, 4) + "-"
				+ item.getTime().substring(4, 6) + "-"
				+ item.getTime().substring(6, item.getTime().length());
		holder.timeText.setText(time);
		return convertView;
	}

}
