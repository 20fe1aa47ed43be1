package com.example.mapfragments;

import android.view.View;

/**
 * The position is fixed when the listener is created. The grid entry is removed first, then the
 * matching file or picture.
 */
class RemoveItemClickListener implements View.OnClickListener {

	final SurveyPoints fragment;
	final int position;

	RemoveItemClickListener(SurveyPoints surveypoints, int position) {
		this.fragment = surveypoints;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		fragment.imageItemList.remove(position);
		// If imageItems has entries, the file at the same position is deleted. Otherwise
		// pictureList and the carousel's roundRobinItems are indexed one below the grid position.
		if (fragment.imageItems.size() != 0 && fragment.imageItems != null) {
			fragment.deleteFile(fragment.imageItems.get(position).getId());
		} else {
			fragment.pictureList.remove(position - 1);
			fragment.roundRobinItems.remove(position - 1);
		}
		fragment.simpleAdapter.notifyDataSetChanged();
		fragment.alertDialog.dismiss();
	}
}
