/*
 * Dismisses the dialog whose button was pressed, whichever button it was, so it can act as a
 * cancel action for any fragment's dialog.
 */
package com.example.fragments;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

public class DialogDismissListener implements  DialogInterface.OnClickListener {
    final Fragment fragment;

    public DialogDismissListener(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消，关闭对话框
        dialog.dismiss();
    }
}
