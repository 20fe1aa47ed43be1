/*
 * Holds one cover-flow item's container layout and rounded image view, together with the adapter
 * passed in at construction.
 */
package com.example.mapfragments;

import android.widget.RelativeLayout;

import com.example.roundRobins.fancy.RoundedImageView;

class CoverFlowViewHolder {
	private final ImageCoverFlowAdapter adapter;
	RelativeLayout itemLayout;
	RoundedImageView itemImage;

	CoverFlowViewHolder(ImageCoverFlowAdapter adapter) {
		this.adapter = adapter;
	}
}
