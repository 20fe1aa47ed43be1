/*
 * Back button of the feedback form. It hides the soft keyboard while the edit field still has a
 * window token, marks the fragment dismissed, then pops it off the back stack.
 */
package com.example.myFragments;

import android.view.View;

class OpinionBackClickListener implements View.OnClickListener {
    final OpinionFragment opinionFragment;

    OpinionBackClickListener(OpinionFragment opinionFragment) {
        this.opinionFragment = opinionFragment;
    }

    @Override
    public void onClick(View view) {
        opinionFragment.hideKeyboard();
        //关闭Fragment
        opinionFragment.dismissed = true;
        opinionFragment.getFragmentManager().popBackStack();
    }
}
