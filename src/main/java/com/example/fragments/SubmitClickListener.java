/*
 * Click handler that holds a NoCustomMapFragment reference; the button's behavior lives entirely
 * in that fragment.
 */
package com.example.fragments;

import android.view.View;

/**
 * Button click that hands all work to the fragment's showSubmitDialog().
 */
class SubmitClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    SubmitClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSubmitDialog();
    }
}
