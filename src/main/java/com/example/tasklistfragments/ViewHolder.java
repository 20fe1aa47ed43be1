/*
 * Holds the three TextViews of one TaskDetailsAdapter row and is stored as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.example.tasklistfragments;

import android.widget.TextView;

class ViewHolder {
    TextView topText;//填充的内容
    TextView leftText;//左边的文字
    TextView bottomText;//底部的文字

    final TaskDetailsAdapter adapter;

    ViewHolder(TaskDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
