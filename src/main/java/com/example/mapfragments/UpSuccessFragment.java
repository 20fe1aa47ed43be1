package com.example.mapfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.mymapsurvey.BackHandledFragment;
import com.example.mymapsurvey.R;

/**
 * Success screen with a return image wired to FinishOnClickListener and a button wired to
 * ExitOnClickListener. onStop finishes the host activity, so any exit that stops this fragment
 * closes the activity as well.
 */
public class UpSuccessFragment extends BackHandledFragment {
	private boolean active = true;
	private boolean toastShown;

	@Override
	protected boolean handleBackPressed() {
		if (!toastShown) {

			Toast.makeText(getActivity(), "Click From MyFragment",
					Toast.LENGTH_SHORT).show();
			toastShown = false;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.up_success_fragment, null);
		ImageView returnView = (ImageView) view
				.findViewById(R.id.up_success_return);
		Button button = (Button) view.findViewById(R.id.up_success_go_map);
		returnView.setOnClickListener(new FinishOnClickListener(this));
		button.setOnClickListener(new ExitOnClickListener(this));
		return view;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// finish() is requested before super.onStop(), so stopping this screen ends the activity
		// instead of leaving it in the background.
		getActivity().finish();
		super.onStop();
	}
}
