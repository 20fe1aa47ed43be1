/*
 * Back button of the system message screen, which finishes the hosting activity rather than
 * popping the fragment.
 */
package com.example.myFragments;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
    final SystemMessageFragment messageFragment;

    MessageBackClickListener(SystemMessageFragment systemMessageFragment) {
        messageFragment = systemMessageFragment;
    }

    @Override
    public void onClick(View view) {
        messageFragment.getActivity().finish();
    }
}
