/*
 * Backs an adapter view with ImageUrlItem entries and loads each item's image from its URL into
 * the row through Picasso. A row is inflated only when no recycled view is offered. A
 * SurveyPointsViewHolder kept in the row's tag lets reused rows skip the findViewById lookup.
 */
package com.example.mapfragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mymapsurvey.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SurveyPointsAdapter extends BaseAdapter {

	private List<ImageUrlItem> items;
	private Context context;
	private LayoutInflater inflater;

	public SurveyPointsAdapter(List<ImageUrlItem> items, Context context) {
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
		// The position doubles as the id, so ids stay stable only while the list is not reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SurveyPointsViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// is attached with setTag; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.survey_points_gv_item_add, null);
			holder = new SurveyPointsViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.survey_points_img_add);
			convertView.setTag(holder);
		} else {
			holder = (SurveyPointsViewHolder) convertView.getTag();
		}
		ImageUrlItem item = items.get(position);
		// Picasso ties the request to the target ImageView, so a recycled row's earlier load is
		// replaced by this one.
		Picasso.with(context).load(item.getUrl()).into(holder.image);
		return convertView;
	}

}
