/*
 * Click handler that opens AddTaskFragment's drop-down of operators. It sets resultCode 2, hides
 * the keyboard, fills the shared popupListView from fragment.operators and builds a new
 * DropDownPopup attached to operatorsRadio.
 */
package com.example.fragments;

import android.view.View;

import com.example.utils.DropDownPopup;

class OperatorClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    OperatorClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //inner传递标志
        fragment.resultCode = 2;
        //隐藏输入法
        fragment.hideKeyboard();

        fragment.bindPopupTouchIfReady();

        //填充运营商的PopWindow的listView
        OptionListAdapter operatorsAdapter = new OptionListAdapter(fragment.operators, fragment.getActivity());
        fragment.popupListView.setAdapter(operatorsAdapter);
        //设置PopupWindow的item点击事件
        fragment.popupListView.setOnItemClickListener(new OperatorItemClickListener(this));

        // A fresh DropDownPopup replaces dialogHelper on each click, so the item and cancel
        // listeners dismiss whichever popup was built last.
        fragment.dialogHelper = new DropDownPopup(fragment.popupView);

        fragment.dialogHelper.attachTrigger(fragment.operatorsRadio);
        fragment.dialogHelper.setCancelable(true);
    }
}
