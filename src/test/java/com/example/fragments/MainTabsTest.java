/*
 * Checks three things: that the main screen's tabs switch between their fragments, that the home
 * menu's done-tasks shortcut lands on the task list, and that a drawing stroke in ProcessActivity
 * changes the shown picture. assertShown requires the expected tab fragment to be added, not
 * hidden and on screen, and the other two not. The stroke case writes a white PNG, opens it by
 * path, switches modes with two clicks, and samples one pixel on the stroke's line.
 */
package com.example.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.myFragments.MyFragment;
import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.MainActivity;
import com.example.mymapsurvey.ProcessActivity;
import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskFragment;
import com.example.testing.SurveyTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class MainTabsTest extends SurveyTestBase {

    @Test
    public void theThreeTabsShowCreateTaskTaskListAndMyPage() throws Exception {
        // After sign-in the create-task tab is shown. Each radio click then changes which fragment
        // passes assertShown.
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

    @Test
    public void theHomeMenusDoneTasksOpensTheDonePageUnderTheTaskListTab() throws Exception {
        signIn("surveyor", "survey123");
        // The home screen is built after sign-in. Its done-tasks item must start ContainerActivity
        // on page 1 of task_vp, with the task-list radio button checked.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.main_complete_pic);
        ContainerActivity main = startNext(home, ContainerActivity.class);
        // Idling first lets queued work run before the pager and the radio button are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.task_vp)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_record)).isChecked());
    }

    @Test
    public void aStrokeInDrawingModeChangesTheShownImage() throws Exception {
        File file = File.createTempFile("plan", ".png");
        // A 100 by 100 white picture, so any non-white pixel at the sampled point proves that the
        // stroke drew.
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class,
                new Intent().putExtra("path", file.getAbsolutePath())).setup().get();
        // layout_person is clicked twice; the stroke below relies on the state after both clicks.
        click(process, R.id.layout_person);
        click(process, R.id.layout_person);
        ImageView image = (ImageView) process.findViewById(R.id.imageView1);
        long t = SystemClock.uptimeMillis();
        // A horizontal stroke from (10, 50) to (90, 50) across the middle; the assertion samples
        // pixel (50, 50) of the drawable's bitmap.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 90, 50, 0));
        assertNotEquals(Color.WHITE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(50, 50));
    }

    private static void assertShown(Fragment shown, MainFragment tabs) {
        for (Fragment f : new Fragment[]{tabs.addTaskFragment, tabs.taskFragment, tabs.myFragment}) {
            // All four conditions must hold: added, not hidden, a view exists, and isShown is
            // true, meaning the view and all its ancestors are visible and attached.
            boolean visible = f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().isShown();
            // Identity comparison: only this exact fragment instance counts as the expected one.
            if (f == shown) {
                assertTrue(f + " shown", visible);
            } else {
                assertFalse(f + " hidden", visible);
            }
        }
    }
}
