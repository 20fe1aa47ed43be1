/*
 * Opens an edit dialog for the office phone number. It reuses the change-username layout with a
 * new title and prefills the number currently shown on the fragment's button. The confirm button
 * gets an OfficePhoneConfirmClickListener, which reads the same EditText and reaches the fragment
 * through this listener.
 */
package com.example.myFragments;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mymapsurvey.R;

class OfficePhoneDialogClickListener implements View.OnClickListener {

    final MyPersonalDataFragment fragment;

    OfficePhoneDialogClickListener(MyPersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_change_username, null);
        RadioButton button = (RadioButton) view.findViewById(R.id.change_username_determine);
        TextView textView = (TextView) view.findViewById(R.id.dialog_change_username_title);
        textView.setText("办公号码修改");
        final EditText phoneEditText = (EditText) view.findViewById(R.id.dialog_username);
        phoneEditText.setText(fragment.officePhoneButton.getText());
        button.setOnClickListener(new OfficePhoneConfirmClickListener(this, phoneEditText));
        // The dialog is stored on the fragment so the confirm listener can dismiss it. Each click
        // builds a new dialog and replaces the previous reference.
        fragment.dialog = new AlertDialog.Builder(fragment.getActivity()).setView(view).create();
        fragment.dialog.show();
    }
}
