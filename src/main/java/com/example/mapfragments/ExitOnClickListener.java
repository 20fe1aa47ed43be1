/*
 * Click handler that finishes the activity hosting the given fragment, closing the whole screen
 * rather than popping one fragment.
 */
package com.example.mapfragments;

import android.view.View;

class ExitOnClickListener implements View.OnClickListener {
	private final UpSuccessFragment fragment;

	ExitOnClickListener(UpSuccessFragment upSuccessFragment) {
		this.fragment = upSuccessFragment;
	}
	@Override
	public void onClick(View view) {
		this.fragment.getActivity().finish();
	}
}
