/*
 * Back-button handler for NoCustomMapFragment: pops the fragment manager's back stack, then
 * finishes the hosting activity.
 */
package com.example.fragments;

import android.view.View;

class NoBackClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    NoBackClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
        fragment.getActivity().finish();
    }
}
