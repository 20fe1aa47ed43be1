/*
 * Closes the fragment's dialog on click, reading the dialog field at click time rather than when
 * the listener is built.
 */
package com.example.fragments;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    DismissDialogClickListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
