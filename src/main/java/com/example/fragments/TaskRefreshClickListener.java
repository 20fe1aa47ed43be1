package com.example.fragments;

import android.view.View;

class TaskRefreshClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    TaskRefreshClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialogHelper.dismiss();
    }
}
