package com.example.myFragments;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

class UsernameConfirmListener implements View.OnClickListener {

    final UsernameDialogListener parentListener;
    final EditText usernameField;

    UsernameConfirmListener(UsernameDialogListener parentListener, EditText text) {
        this.parentListener = parentListener;
        this.usernameField = text;
    }

    @Override
    public void onClick(View v) {
        parentListener.fragment.uploadKey = usernameField.getText().toString();
        parentListener.fragment.officePhoneButton.setText(parentListener.fragment.uploadKey);
        String patchInfoUrl = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=settel&token=" + parentListener.fragment.token + "&tel=" + Uri.encode(parentListener.fragment.uploadKey);
        parentListener.fragment.requestFromUrl(patchInfoUrl);
        parentListener.fragment.dialog.dismiss();
    }
}
