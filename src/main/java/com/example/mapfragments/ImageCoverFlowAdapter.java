/*
 * Adapter that feeds SurveyPoints' roundRobinItems into a FancyCoverFlow carousel as fixed-size
 * rounded images. getCount reports an endless length, and getCoverFlowItem maps any position back
 * onto the list with a modulo before loading the item's label as an image URI through Universal
 * Image Loader. Cells are recycled through a CoverFlowViewHolder kept in each view's tag. The list
 * is read from SurveyPoints on every call, so changes there show on the next bind.
 */
package com.example.mapfragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.mymapsurvey.R;
import com.example.roundRobins.RoundRobinItem;
import com.example.roundRobins.fancy.CoverFlowAdapter;
import com.example.roundRobins.fancy.FancyCoverFlow;
import com.example.roundRobins.fancy.RoundedImageView;
import com.example.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

class ImageCoverFlowAdapter extends CoverFlowAdapter {
	/**
	 * The owning fragment: its roundRobinItems list is the data source, and its activity is the
	 * context used for inflating cells.
	 */
	private final SurveyPoints surveyPoints;
	/**
	 * Cell size in pixels, computed once in the constructor and applied to every new cell.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;

    public ImageCoverFlowAdapter(SurveyPoints surveyPoints) {
    	this.surveyPoints = surveyPoints;
       	LogUtil.log(SurveyPoints.logEnabled, "21轮转---内部类VoiceAdapter","");
		// Every cell is fixed at 220 x 290 dp, converted to pixels once here.
		itemWidth = surveyPoints.dp2px(220.0F);
		itemHeight = surveyPoints.dp2px(290.0F);
		// The shared loader must already have been initialized with a configuration before the
		// first displayImage call.
		imageLoader = ImageLoader.getInstance();
		// The same placeholder shows while loading, on failure and for empty URIs.
		// resetViewBeforeLoading clears recycled cells so their old image doesn't flash.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
		.showImageOnLoading(R.drawable.vist_my_space_bg).showImageOnFail(R.drawable.vist_my_space_bg)
		.showImageForEmptyUri(R.drawable.vist_my_space_bg).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
		.build();
    }

	@Override
	public int getCount() {
		// Integer.MAX_VALUE makes the carousel effectively endless. Positions wrap by modulo in
		// getCoverFlowItem.
		return Integer.MAX_VALUE;
	}

	/**
	 * Unlike getCoverFlowItem, this does not wrap, so position must be below
	 * roundRobinItems.size().
	 */
	public RoundRobinItem getRoundRobinItem(int position) {
		LogUtil.log(SurveyPoints.logEnabled, "22public VoiceUser getItem" + this.surveyPoints.roundRobinItems.get(position), "");
		return this.surveyPoints.roundRobinItems.get(position);
	}

	@Override
	public Object getItem(int position) {
		// Callers must wrap positions themselves: with three items, position 5 throws here, while
		// getCoverFlowItem would show item 2.
		return getRoundRobinItem(position);
	}

	@Override
	public long getItemId(int position) {
		LogUtil.log(SurveyPoints.logEnabled, "23public long getItemId" + position, "");
		// The id is the unwrapped position, so one item appears under many ids; with three items,
		// positions 1 and 4 both show item 1.
		return position;
	}
	
	/**
	 * The loader and options are created in the constructor and reused for every cell.
	 */
	protected ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	@Override
	public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when there is no convertView; a recycled one brings its
		// holder back through its tag.
		CoverFlowViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(this.surveyPoints.getActivity(), R.layout.view_cover_flow_item, null);
			viewHolder = new CoverFlowViewHolder(this);
			viewHolder.itemLayout = ((RelativeLayout) convertView.findViewById(R.id.item_img_view));
			viewHolder.itemImage = ((RoundedImageView) convertView.findViewById(R.id.item_img));
			// The fixed layout params make FancyCoverFlow give every cell the same size.
			convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemWidth, itemHeight));
			if (convertView != null) {
				convertView.setTag(viewHolder);
			}
		} else {
			viewHolder = ((CoverFlowViewHolder) convertView.getTag());
		}

		// 列表无限循环，按实际数量取模
		final int index = position % this.surveyPoints.roundRobinItems.size();
		LogUtil.log(SurveyPoints.logEnabled, "24final int index" + index, "");
		LogUtil.log(SurveyPoints.logEnabled, "25arrayListVoice.size()" + this.surveyPoints.roundRobinItems.size(), "");
		if (this.surveyPoints.roundRobinItems.size() > index) {
			RoundRobinItem item = this.surveyPoints.roundRobinItems.get(index);
			LogUtil.log(SurveyPoints.logEnabled, "25final VoiceUser mVoiceUser" + item, "");
			// A null entry skips loading, so a recycled cell keeps the image it last showed.
			if (item != null) {
					// The label is used as the image URI; the load runs asynchronously and caches
					// in memory and on disk as displayOptions sets.
					imageLoader.displayImage(item.getLabel(), viewHolder.itemImage, displayOptions);
					LogUtil.log(SurveyPoints.logEnabled, "26if (mVoiceUser != null)" + item, "viewHolder.itemImg" + viewHolder.itemImage + "----------" + displayOptions);
			}
		}
		return convertView;
	}
}
