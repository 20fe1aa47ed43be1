/*
 * Confirms a phone number change by copying the typed number into the fragment's newMobile field
 * and onto the mobile button. It then sends the update request with the fragment's token and
 * closes the dialog.
 */
package com.example.myFragments;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

class ChangePhoneConfirmClickListener implements View.OnClickListener {
    final ChangePhoneDialogClickListener dialogListener;
    final EditText phoneField;

    ChangePhoneConfirmClickListener(ChangePhoneDialogClickListener changePhoneDialogClickListener, EditText editText) {
        dialogListener = changePhoneDialogClickListener;
        phoneField = editText;
    }

    @Override
    public void onClick(View view) {
        dialogListener.personalDataFragment.newMobile = phoneField.getText().toString();
        dialogListener.personalDataFragment.mobileButton.setText(dialogListener.personalDataFragment.newMobile);
        // The number is URI-encoded so characters such as '+' or spaces survive as a single query
        // value.
        String mobileUrl = "http://203.0.113.20:8585/API/Handler/ManagerHandler.ashx?action=setmtel&token=" + dialogListener.personalDataFragment.token + "&mtel=" + Uri.encode(dialogListener.personalDataFragment.newMobile);
        dialogListener.personalDataFragment.requestFromUrl(mobileUrl);
        dialogListener.personalDataFragment.dialog.dismiss();
    }
}
