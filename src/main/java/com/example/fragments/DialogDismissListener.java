package com.example.fragments;

import android.content.DialogInterface;

class DialogDismissListener implements  DialogInterface.OnClickListener {
    final AddTaskFragment fragment;

    DialogDismissListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        //取消，关闭对话框
        arg0.dismiss();
    }
}
