/*
 * Closes the hosting activity when the fragment's back button is tapped, reaching it through the
 * fragment.
 */
package com.example.recordfragments;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final RecordFragment fragment;
	
	BackClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
