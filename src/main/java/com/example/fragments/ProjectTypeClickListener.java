/*
 * Click handler that opens AddTaskFragment's drop-down of project types. It sets resultCode 1,
 * hides the keyboard, loads fragment.projectTypes into the shared popupListView and builds a new
 * DropDownPopup attached to projectTypeRadio.
 */
package com.example.fragments;

import android.view.View;

import com.example.utils.DropDownPopup;

class ProjectTypeClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    ProjectTypeClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //inner传递标志
        fragment.resultCode = 1;
        //隐藏输入法
        fragment.hideKeyboard();

        fragment.bindPopupTouchIfReady();

        //填充任务类型的PopWindow的listView
        OptionListAdapter taskTypeOneAdapter = new OptionListAdapter(fragment.projectTypes, fragment.getActivity());
        // popupListView is shared with the operator button, so this replaces any adapter and item
        // listener that the other list left behind.
        fragment.popupListView.setAdapter(taskTypeOneAdapter);
        //设置PopupWindow的item点击事件
        fragment.popupListView.setOnItemClickListener(new ProjectTypeItemClickListener(this));

        fragment.dialogHelper = new DropDownPopup(fragment.popupView);

        fragment.dialogHelper.attachTrigger(fragment.projectTypeRadio);
        fragment.dialogHelper.setCancelable(true);
    }
}
