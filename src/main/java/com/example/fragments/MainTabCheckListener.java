/*
 * Switches the content of the main fragment when a bottom radio tab is checked, passing the
 * fragment now shown and the target to switchFragment.
 */
package com.example.fragments;

import android.widget.RadioGroup;

import com.example.mymapsurvey.R;
import com.example.utils.LogUtil;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainFragment fragment;

    MainTabCheckListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Unknown checked ids match no case and change nothing.
        switch (checkedId) {
            case R.id.rb_task:
                LogUtil.log(fragment.debug, "1", "");
                // The task tab depends on tabTag: 1 shows the add-task screen, 2 and 3 show the
                // task list, and any other value leaves the content as it is.
                if(fragment.tabTag == 1){
                    fragment.switchFragment(fragment.currentFragment, fragment.addTaskFragment);
                }else if(fragment.tabTag == 2){
                    fragment.switchFragment(fragment.currentFragment, fragment.taskFragment);
                }else if(fragment.tabTag == 3){
                    fragment.switchFragment(fragment.currentFragment, fragment.taskFragment);
                }
                break;
            case R.id.rb_record:
                LogUtil.log(fragment.debug, "2", "");
                fragment.switchFragment(fragment.currentFragment, fragment.taskFragment);
                break;
            case R.id.rb_my:
                LogUtil.log(fragment.debug, "3", "");
                fragment.switchFragment(fragment.currentFragment, fragment.myFragment);
                break;
        }
    }
}
