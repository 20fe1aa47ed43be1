/*
 * Records the first submission option by setting submitMode to one; nothing is sent until the
 * submit button is pressed.
 */
package com.example.fragments;

import android.view.View;

class OrderOneClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    OrderOneClickListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitMode = "one";
    }
}
