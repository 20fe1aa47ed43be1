/*
 * Selects the third submission option, which makes the submit button close the dialog and finish
 * the activity, and logs the choice through LogUtil with the fragment's log flag.
 */
package com.example.fragments;

import android.view.View;

import com.example.utils.LogUtil;

class OrderThreeClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    OrderThreeClickListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitMode = "three";
        LogUtil.log(fragment.logEnabled , "buttonOrder---" + fragment.submitMode, "");
    }
}
