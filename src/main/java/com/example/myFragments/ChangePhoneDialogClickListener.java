/*
 * Opens a dialog for editing the mobile number, reusing the change-username layout with its title
 * replaced. The field is prefilled from the mobile button, and the confirm button gets a
 * ChangePhoneConfirmClickListener holding this listener and the edit field.
 */
package com.example.myFragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mymapsurvey.R;

/**
 * 修改号码
 */
class ChangePhoneDialogClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    ChangePhoneDialogClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(personalDataFragment.getActivity()).inflate(R.layout.dialog_change_username, null);
        RadioButton determine = (RadioButton) view.findViewById(R.id.change_username_determine);
        TextView textView = (TextView) view.findViewById(R.id.dialog_change_username_title);
        textView.setText("手机号修改");
        EditText editText = (EditText) view.findViewById(R.id.dialog_username);
        // Prefilling from the button means the user edits the number shown last, including one
        // already changed earlier through the confirm listener.
        editText.setText(personalDataFragment.mobileButton.getText());
        determine.setOnClickListener(new ChangePhoneConfirmClickListener(this, editText));
        personalDataFragment.dialog = new android.support.v7.app.AlertDialog.Builder(personalDataFragment.getActivity()).setView(view).create();
        personalDataFragment.dialog.show();
    }
}
