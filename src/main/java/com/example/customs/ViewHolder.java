/*
 * Caches the five child views of one history row, so CustomHistoryAdapter.getView avoids repeated
 * findViewById lookups.
 */
package com.example.customs;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView picView;
    TextView roomNameView;
    TextView uploaderView;
    TextView addressView;
    TextView timeView;

    ViewHolder(CustomHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    final CustomHistoryAdapter adapter;
}
