/*
 * Handles the feedback upload button. It shows a success toast containing the typed text, clears
 * the field, marks the fragment dismissed and pops it from the back stack.
 */
package com.example.myFragments;

import android.view.View;
import android.widget.Toast;

class OpinionUploadClickListener implements View.OnClickListener {
    final OpinionFragment opinionFragment;

    OpinionUploadClickListener(OpinionFragment opinionFragment) {
        this.opinionFragment = opinionFragment;
    }

    @Override
    public void onClick(View view) {
        String message = opinionFragment.opinionText.getText().toString();
        Toast.makeText(opinionFragment.getActivity(), "上传成功------------" + message, Toast.LENGTH_SHORT).show();
        opinionFragment.opinionText.setText("");
        opinionFragment.dismissed = true;
        opinionFragment.getFragmentManager().popBackStack();
    }
}
