/*
 * Hosts the bottom tab bar and swaps child fragments inside main_fragment_ll. The "tag" argument
 * picks the first child: 1 shows AddTaskFragment with addtasktag 4, and 2 or 3 shows TaskFragment
 * carrying the same tag. RecordFragment and MyFragment are created up front but are only added the
 * first time switchFragment targets them; later switches just hide one child and show another.
 * currentFragment tracks the visible child, so switching to it again does nothing.
 */
package com.example.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.myFragments.MyFragment;
import com.example.mymapsurvey.R;
import com.example.recordfragments.RecordFragment;
import com.example.tasklistfragments.TaskFragment;
import com.example.utils.LogUtil;

public class MainFragment extends Fragment {
    /**
     * 控件对象
     */
    private RecordFragment recordFragment;
    TaskFragment taskFragment;
    AddTaskFragment addTaskFragment;
    MyFragment myFragment;
    /**
     * 当前所处的界面，由参数 "tag" 传入
     */
    int tabTag;
    boolean debug = true;
    /**
     * 用于切换显示当前的fragment
     * 主要用于切换时隐藏原fragment并显示新fragment
     */
    Fragment currentFragment;

    /**
     * 初始化各个fragment
     */
    private void initFragments() {
        taskFragment = new TaskFragment();
        addTaskFragment = new AddTaskFragment();

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // Arguments are set before commit(), and the transaction executes later, so the added
        // fragment's onCreateView sees them.
        if (this.tabTag == 1) {
            // main_fragments_ll 显示 addtaskfragment
            transaction.add(R.id.main_fragment_ll, addTaskFragment);
            Bundle addTaskBundle = new Bundle();
            // addtasktag 为4时不显示返回按钮
            addTaskBundle.putInt("addtasktag", 4);
            addTaskFragment.setArguments(addTaskBundle);
        } else if (tabTag == 2) {
            // main_fragments_ll 显示 taskfragment
            transaction.add(R.id.main_fragment_ll, taskFragment);
            Bundle taskBundle = new Bundle();
            taskBundle.putInt("tag", tabTag);
            taskFragment.setArguments(taskBundle);
        } else if (tabTag == 3) {
            // main_fragments_ll 显示 taskfragment
            transaction.add(R.id.main_fragment_ll, taskFragment);
            Bundle taskBundle = new Bundle();
            taskBundle.putInt("tag", tabTag);
            taskFragment.setArguments(taskBundle);
        }
        // Tags other than 1 to 3 add nothing and leave currentFragment null.
        transaction.commit();

        // task fragment 和 add task fragment 外的两个fragment
        recordFragment = new RecordFragment();
        myFragment = new MyFragment();

        if (this.tabTag == 1) {
            currentFragment = addTaskFragment;
        } else if (tabTag == 2) {
            currentFragment = taskFragment;
        } else if (tabTag == 3) {
            currentFragment = taskFragment;
        }
    }

    /**
     * 底部切换导航栏，当选中radioButton时，执行相对应的事件
     */
    private void bindTabs(View view) {
        ((RadioGroup) view.findViewById(R.id.rg))
                .setOnCheckedChangeListener(new MainTabCheckListener(this));
    }

    /**
     * 隐藏当前显示的第一个fragment，并显示第二个fragment
     *
     * @param from 第一个fragment
     * @param to 第二个fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        // The caller must pass the currently shown fragment as from, since that is the one hidden.
        if (currentFragment != to) {
            LogUtil.log(debug, ":----" + currentFragment.toString(),
                    ":----" + to.toString());
            currentFragment = to;
            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // The first switch to a fragment adds it to the container, and later switches only
            // show it again.
            if (!to.isAdded()) {
                transaction.hide(from)
                        .add(R.id.main_fragment_ll, to)
                        .commit();
                // commit() runs the transaction later on the main thread, so these arguments are
                // in place before RecordFragment starts; they are set only on its first addition.
                if (to == recordFragment) {
                    Bundle recordBundle = new Bundle();
                    recordBundle.putString("maintag", "");
                    recordFragment.setArguments(recordBundle);
                }

                LogUtil.log(debug, ":---1-", ":--1--");
            } else {
                transaction.hide(from).show(to).commit();
                LogUtil.log(debug, ":---2-", ":--2--");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, null);
        Bundle arguments = getArguments();
        // arguments must not be null here; a missing "tag" reads as 0, which shows no child.
        tabTag = arguments.getInt("tag");

        LogUtil.log(debug, "mainfragment", "" + tabTag);
        // 初始化各个fragment
        initFragments();
        // tag 2 和 3 显示任务列表，底部选中任务列表
        ((RadioGroup) rootView.findViewById(R.id.rg)).check(tabTag == 1 ? R.id.rb_task : R.id.rb_record);
        // The listener is attached after the initial check() call, so that preselection does not
        // trigger MainTabCheckListener.
        bindTabs(rootView);
        return rootView;
    }
}
