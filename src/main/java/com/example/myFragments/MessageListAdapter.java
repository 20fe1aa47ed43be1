/*
 * Adapts a list of MessageItem objects to a ListView, filling each message_listview_item row with
 * the title and content. It keeps the caller's list, not a copy, so it shows exactly what
 * MessageHandler accumulated in allMessages.
 */
package com.example.myFragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mymapsurvey.R;

import java.util.List;

public class MessageListAdapter extends BaseAdapter{
    private List<MessageItem> messages;
    private Context context;
    private LayoutInflater inflater;

    public MessageListAdapter(List<MessageItem> messages,Context context){
        this.messages = messages;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, since items expose no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Rows are inflated only when the ListView offers no recycled view. The holder stored in
        // the view's tag keeps the two TextViews, so recycled rows skip findViewById.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.message_listview_item,null);
            holder = new MessageViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.msg_item_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.msg_item_content);
            convertView.setTag(holder);
        }else{
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageItem message = messages.get(position);
        holder.titleView.setText(message.getTitle());
        holder.contentView.setText(message.getContent());
        return convertView;
    }
}
