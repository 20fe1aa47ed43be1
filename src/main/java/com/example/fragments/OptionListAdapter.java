/*
 * ArrayAdapter that shows each string of the list in the platform's one-line text row.
 */
package com.example.fragments;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 弹出窗口中的选项列表（项目类型或运营商），每行一个文字
 */
class OptionListAdapter extends ArrayAdapter<String> {

    OptionListAdapter(List<String> options, Context context) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
