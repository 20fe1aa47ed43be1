/*
 * Back-button handler for YesCustomMapFragment: pops the back stack, then finishes the hosting
 * activity.
 */
package com.example.fragments;

import android.view.View;

class YesBackClickListener implements View.OnClickListener {

    final YesCustomMapFragment fragment;

    YesBackClickListener(YesCustomMapFragment customMapFragment) {
        fragment = customMapFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
        fragment.getActivity().finish();
    }
}
