/*
 * Adapter that turns a list of MapItem records into history rows, each showing a remote picture
 * and four labelled text fields. getView inflates a row only when no recycled view is offered, and
 * stores a ViewHolder as that view's tag so reused rows skip the findViewById lookups. The list is
 * kept by reference, so its owner changes the list and then calls notifyDataSetChanged to redraw
 * the rows.
 */
package com.example.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mymapsurvey.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomHistoryAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; getCount and getView always read its current contents.
     */
    private List<MapItem> items;

    private Context context;

    private LayoutInflater inflater;

    public CustomHistoryAdapter(List<MapItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is nothing to recycle; otherwise the holder tagged when
        // this method inflated the row is reused, so recycled views must come from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_history_listview_item, null);
            holder = new ViewHolder(this);
            holder.picView = (ImageView) convertView.findViewById(R.id.custom_history_item_pic);
            holder.roomNameView = (TextView) convertView.findViewById(R.id.custom_relation_project);
            holder.uploaderView = (TextView) convertView.findViewById(R.id.custom_up_user_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.custom_room_address);
            holder.timeView = (TextView) convertView.findViewById(R.id.custom_up_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MapItem mapItem = items.get(position);
        // 加载图片
        String picUrl = "http://203.0.113.10:8585" + mapItem.getPicPath();
        // The picture path is appended to a fixed server prefix, and Picasso loads it
        // asynchronously; a later load into the same recycled ImageView supersedes its earlier
        // pending one.
        Picasso.with(context).load(picUrl).into(holder.picView);

        holder.roomNameView.setText("机房名称：" + mapItem.getRoomName());
        holder.addressView.setText("机房地址：" + mapItem.getRoomAddress());
        holder.uploaderView.setText("上传者：" + mapItem.getUploader());
        holder.timeView.setText("上传时间：" + mapItem.getUploadTime());

        return convertView;
    }

}
