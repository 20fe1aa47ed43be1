/*
 * Back action for MyFragment, which finishes the whole hosting activity instead of popping a
 * fragment.
 */
package com.example.myFragments;

import android.view.View;

class MyFragmentBackClickListener implements View.OnClickListener {
    final MyFragment myFragment;

    MyFragmentBackClickListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        myFragment.getActivity().finish();
    }
}
