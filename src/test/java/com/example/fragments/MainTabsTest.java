package com.example.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.example.myFragments.MyFragment;
import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskFragment;
import com.example.testing.SurveyTestBase;

import org.junit.Test;

public class MainTabsTest extends SurveyTestBase {

    @Test
    public void theThreeTabsShowCreateTaskTaskListAndMyPage() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.replace_ll);
        assertShown(tabs.addTaskFragment, tabs);
        click(main, R.id.rb_record);
        assertShown(tabs.taskFragment, tabs);
        assertTrue(tabs.taskFragment instanceof TaskFragment);
        click(main, R.id.rb_my);
        assertShown(tabs.myFragment, tabs);
        assertTrue(tabs.myFragment instanceof MyFragment);
        click(main, R.id.rb_task);
        assertShown(tabs.addTaskFragment, tabs);
    }

    private static void assertShown(Fragment shown, MainFragment tabs) {
        for (Fragment f : new Fragment[]{tabs.addTaskFragment, tabs.taskFragment, tabs.myFragment}) {
            boolean visible = f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().isShown();
            if (f == shown) {
                assertTrue(f + " shown", visible);
            } else {
                assertFalse(f + " hidden", visible);
            }
        }
    }
}
