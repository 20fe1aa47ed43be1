package com.example.fragments;

import android.view.View;

/**
 * Button click that hands all work to the fragment's showSubmitDialog().
 */
class ActionClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    ActionClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSubmitDialog();
    }
}
