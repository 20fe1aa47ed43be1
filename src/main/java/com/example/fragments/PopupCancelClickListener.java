/*
 * Cancel button handler that closes the fragment's current dialogHelper popup, whichever list
 * built it.
 */
package com.example.fragments;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    PopupCancelClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialogHelper.dismiss();
    }
}
