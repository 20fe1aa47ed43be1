/*
 * Opens the change-password dialog on the personal data screen. It inflates the dialog layout and
 * wires its confirm button to a PasswordConfirmClickListener, which reads the old and new password
 * fields. It then builds and shows the dialog.
 */
package com.example.myFragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.mymapsurvey.R;

/**
 * 个人信息界面--修改密码
 */
class ChangePasswordClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    ChangePasswordClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(personalDataFragment.getActivity()).inflate(R.layout.dialog_change_passwd, null);
        RadioButton determine = (RadioButton) view.findViewById(R.id.change_passwd_determine);
        EditText oldPasswdEdit = (EditText) view.findViewById(R.id.dialog_old_passwd);
        EditText newPasswdEdit = (EditText) view.findViewById(R.id.dialog_new_passwd);
        determine.setOnClickListener(new PasswordConfirmClickListener(this, oldPasswdEdit, newPasswdEdit));
        // The dialog is stored in the fragment's shared dialog field so the confirm listener,
        // which reaches the fragment through this listener, can dismiss it.
        personalDataFragment.dialog = new android.support.v7.app.AlertDialog.Builder(personalDataFragment.getActivity()).setView(view).create();
        personalDataFragment.dialog.show();
    }
}
