/*
 * Hides the owning AddTaskFragment's dialogHelper on every touch. It returns false, so the touch
 * is not consumed and the view's normal handling still runs.
 */
package com.example.fragments;

import android.view.MotionEvent;
import android.view.View;

class AddTaskTouchListener implements View.OnTouchListener {
    final AddTaskFragment fragment;

    AddTaskTouchListener(AddTaskFragment addtaskfragment) {
        super();
        fragment = addtaskfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        fragment.dialogHelper.hide();
        return false;
    }
}
