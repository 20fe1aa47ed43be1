package com.example.mapfragments;

import android.view.View;

/**
 * The position is fixed when the listener is created. The grid entry is removed first, then the
 * matching file or picture.
 */
class RemoveItemClickListener implements View.OnClickListener {

	final SurveyPoints fragment;
	final int position;

	RemoveItemClickListener(SurveyPoints surveypoints, int i) {
		this.fragment = surveypoints;
		position = i;
	}

	@Override
	public void onClick(View view) {
		fragment.imageItemList.remove(position);
		FileItem fileitem;
		// If imageItems has entries, the file at the same position is deleted. Otherwise
		// pictureList and the carousel's roundRobinItems are indexed one below the grid position.
		if (fragment.imageItems.size() != 0 && fragment.imageItems != null) {
			fileitem = (FileItem) fragment.imageItems.get(position);
			String s = fileitem.getId();
			fragment.deleteFile(s);
		} else {
			fragment.pictureList.remove(position - 1);
			fragment.roundRobinItems.remove(position - 1);
		}
		fragment.simpleAdapter.notifyDataSetChanged();
		fragment.alertDialog.dismiss();
	}
}
