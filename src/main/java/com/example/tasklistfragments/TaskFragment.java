/*
 * Builds the task screen with two tabs, "待办任务" and "已办任务", each a BaseFragment created with task
 * type "0" or "1". The pages go into a ViewPager through TaskPagerAdapter, and the TabLayout takes
 * its tabs from that pager. An argument "tag" equal to 3 opens the second tab first.
 */
package com.example.tasklistfragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mymapsurvey.R;
import com.example.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment {
    private List<Fragment> fragments;//存放上下啦Fragment的list
    private String[] titles;//存放fragment的界限两个标题
    private String[] tags;//存放fragment中带的两个值

    private boolean logEnabled = true;//打印日志

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.task_fragment, null);
        LogUtil.log(logEnabled, "TaskFragment里的view", "");
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.task_tablayout);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.task_vp);
        ImageView backImageView=(ImageView)v.findViewById(R.id.task_fg_return);
        backImageView.setOnClickListener(new TaskFragmentBackListener(this));
        titles = new String[]{"待办任务", "已办任务"};//限制两个条件
        tags = new String[]{"0", "1"};
        fragments = new ArrayList<Fragment>();
        // titles and tags are paired by index, so both arrays must keep the same length and order.
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = BaseFragment.newInstance(titles[i], tags[i]);
            fragments.add(fragment);
            LogUtil.log(logEnabled, "fragments大小", fragments.size() + "");
        }

        viewPager.setAdapter(new TaskPagerAdapter(getActivity().getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);//将tablayout与viewpager，titles关联上
        if (getArguments() != null && getArguments().getInt("tag") == 3) {//tag为3时显示已办任务
            viewPager.setCurrentItem(1);
        }
        return v;
    }

}
