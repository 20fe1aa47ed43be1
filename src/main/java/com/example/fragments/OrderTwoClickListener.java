/*
 * Selects the second submission option; the value is spelled tow, and the submit button compares
 * against that exact spelling.
 */
package com.example.fragments;

import android.view.View;

class OrderTwoClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    OrderTwoClickListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitMode = "tow";
    }
}
