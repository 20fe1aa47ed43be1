/*
 * Confirm button of the office phone dialog. It copies the typed number into the fragment and onto
 * its button label, sends it to the server, then closes the dialog.
 */
package com.example.myFragments;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

class OfficePhoneConfirmClickListener implements View.OnClickListener {

    final OfficePhoneDialogClickListener parentListener;
    final EditText officePhoneField;

    OfficePhoneConfirmClickListener(OfficePhoneDialogClickListener parentListener, EditText text) {
        this.parentListener = parentListener;
        this.officePhoneField = text;
    }

    @Override
    public void onClick(View v) {
        parentListener.fragment.newOfficePhone = officePhoneField.getText().toString();
        parentListener.fragment.officePhoneButton.setText(parentListener.fragment.newOfficePhone);
        // Uri.encode percent-escapes the number so characters such as + or spaces survive in the
        // query string. The token is appended without encoding.
        String patchInfoUrl = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=settel&token=" + parentListener.fragment.token + "&tel=" + Uri.encode(parentListener.fragment.newOfficePhone);
        parentListener.fragment.requestFromUrl(patchInfoUrl);
        parentListener.fragment.dialog.dismiss();
    }
}
