/*
 * Goes back one screen on click by popping the top entry off the add-task fragment's back stack.
 */
package com.example.fragments;

import android.view.View;

class BackStackClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    BackStackClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
