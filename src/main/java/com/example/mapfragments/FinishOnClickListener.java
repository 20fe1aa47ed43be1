/*
 * Click handler that ends the activity currently hosting the given fragment, so a click on its
 * view closes that screen.
 */
package com.example.mapfragments;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	private final UpSuccessFragment fragment;

	FinishOnClickListener(UpSuccessFragment upSuccessFragment) {
		this.fragment = upSuccessFragment;
	}
	@Override
	public void onClick(View view) {
		this.fragment.getActivity().finish();
	}
}
