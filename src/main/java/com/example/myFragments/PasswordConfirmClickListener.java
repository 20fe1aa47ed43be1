/*
 * Confirm button of the change-password dialog. It reads the old and new passwords, builds the
 * change request with the fragment's token, sends it through the fragment's requestFromUrl and
 * closes the dialog.
 */
package com.example.myFragments;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

class PasswordConfirmClickListener implements View.OnClickListener {
    final ChangePasswordClickListener changePasswordListener;
    final EditText oldPasswordField;
    final EditText newPasswordField;

    PasswordConfirmClickListener(ChangePasswordClickListener changePasswordClickListener, EditText oldPasswdEdit, EditText newPasswdEdit) {
        changePasswordListener = changePasswordClickListener;
        oldPasswordField = oldPasswdEdit;
        newPasswordField = newPasswdEdit;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        // Both passwords are URI-encoded so characters such as '&' or '=' cannot break the query;
        // empty fields go out as empty values, with no check here.
        String changePasswordUrl = "http://203.0.113.20:8585/API/Handler/ManagerHandler.ashx?action=setpassword&token=" + changePasswordListener.personalDataFragment.token
                + "&password=" + Uri.encode(oldPassword) + "&newpassword=" + Uri.encode(newPassword);
        changePasswordListener.personalDataFragment.requestFromUrl(changePasswordUrl);
        changePasswordListener.personalDataFragment.dialog.dismiss();
    }
}
