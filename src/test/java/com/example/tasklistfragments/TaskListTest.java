/*
 * Tests the to-do and done task tabs of the main screen against the stub server. Tasks are created
 * and finished straight through the server's HTTP actions with the signed-in user's token. The
 * tabs' ListViews, found through the BaseFragment whose "tasktype" argument matches, must then
 * list, page and open those tasks. Adapter counts include one row at position 0 before the tasks,
 * newest first, so one task gives a count of 2. Item taps are checked through the intents the main
 * screen asks for.
 */
package com.example.tasklistfragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.customs.TileViewLayoutActivity;
import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import stubserver.SurveyServer;

public class TaskListTest extends SurveyTestBase {
    /**
     * Requests to this host go through the test JVM's HTTP proxy, so they reach the stub server on
     * the proxy port.
     */
    private static final String API = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=";

    /** Each test starts from the seed: no tasks yet. */
    @Before
    public void startWithNoTasks() throws Exception {
        // Restarting the stub before each test discards tasks created by earlier tests.
        server.stop();
        server = SurveyServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    @Test
    public void theToDoAndDoneTabsListTheUsersTasks() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        create(main, "待勘基站", 1, 0);
        finish(main, create(main, "已勘基站", 1, 0));
        click(main, R.id.rb_record);
        // Fragment "0" holds the to-do list and fragment "1" the done list.
        ListView todo = list(main, "0"), done = list(main, "1");
        waitFor(() -> findByText(todo, "待勘基站") != null);
        assertEquals(2, todo.getAdapter().getCount());
        ((View) findByText(main.getWindow().getDecorView(), "已办任务").getParent()).performClick();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.task_vp)).getCurrentItem() == 1 && findByText(done, "已勘基站") != null);
        assertEquals(2, done.getAdapter().getCount());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownReloads() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        for (int i = 1; i <= 12; i++) {
            create(main, "任务" + i, 1, 0);
        }
        click(main, R.id.rb_record);
        ListView todo = list(main, "0");
        // Twelve tasks give 11 rows at first: the extra row plus a first page of ten. The newest
        // task, number 12, sits at position 1.
        waitFor(() -> todo.getAdapter().getCount() == 11);
        assertEquals("任务12", name(todo, 1));
        // Pulling up at the bottom loads the second page, which makes 12 tasks plus 1 row, or 13.
        // The oldest task ends up at position 12.
        pull(todo, -400);
        waitFor(() -> todo.getAdapter().getCount() == 13);
        assertEquals("任务1", name(todo, 12));
        create(main, "任务13", 1, 0);
        // Pulling down at the top reloads only the first page. That brings the count back to 11,
        // with the newly created task at position 1.
        pull(todo, 400);
        waitFor(() -> todo.getAdapter().getCount() == 11 && "任务13".equals(name(todo, 1)));
    }

    @Test
    public void tappingABaiduMapTaskOpensTheMapScreenAndTheListReloadsOnReturn() throws Exception {
        String id = create(signIn("surveyor", "survey123"), "望京基站", 2, 0);
        // signIn's screen serves only to supply the token. A new ContainerActivity is built
        // through a controller that the test keeps, so it can be paused and resumed later.
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class).setup();
        ContainerActivity main = screen.get();
        click(main, R.id.rb_record);
        ListView todo = list(main, "0");
        waitFor(() -> todo.getAdapter().getCount() == 2);
        // Position 1 is the task just created, because position 0 is the extra row.
        shadowOf(todo).performItemClick(1);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(TowActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra("mapswitch", 0));
        assertEquals(1, map.getIntExtra("taggotowactivity", 0));
        assertEquals(id, map.getStringExtra("taskid"));
        assertEquals("望京基站", map.getStringExtra("projectname"));
        assertEquals("室分勘察", map.getStringExtra("projecttype"));
        assertEquals("0", map.getStringExtra("taskResult"));
        assertEquals("中国移动", map.getStringExtra("projectOperators"));
        assertEquals("2", map.getStringExtra("taskTypeID"));
        create(main, "国贸基站", 2, 0);
        // Pausing and resuming the same screen makes the list load again, so the task created in
        // between appears at position 1.
        screen.pause().resume();
        waitFor(() -> todo.getAdapter().getCount() == 3 && "国贸基站".equals(name(todo, 1)));
    }

    @Test
    public void tappingACustomMapTaskOpensThePlanScreen() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        String id = create(main, "国贸室分", 3, 1);
        click(main, R.id.rb_record);
        ListView todo = list(main, "0");
        waitFor(() -> todo.getAdapter().getCount() == 2);
        shadowOf(todo).performItemClick(1);
        // Peeking leaves the intent queued, so startNext can still take it and start the plan
        // screen.
        Intent plan = shadowOf(main).peekNextStartedActivity();
        assertEquals(TileViewLayoutActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(id, plan.getStringExtra("taskid"));
        assertEquals("国贸室分", plan.getStringExtra("projectName"));
        assertEquals("机房勘察", plan.getStringExtra("projectType"));
        assertEquals("中国移动", plan.getStringExtra("projectOperators"));
        assertEquals("3", plan.getStringExtra("taskTypeID"));
        assertEquals("0", plan.getStringExtra("taskResult"));
        assertEquals("", plan.getStringExtra("mapid"));
        assertEquals("", plan.getStringExtra("parentid"));
        startNext(main, TileViewLayoutActivity.class);
    }

    private static ListView list(ContainerActivity main, String taskType) {
        // Idling applies pending fragment transactions before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && taskType.equals(f.getArguments().getString("tasktype"))) {
                return ((BaseFragment) f).listView;
            }
        }
        // Returns null when no fragment has that tasktype yet.
        return null;
    }

    private static String name(ListView list, int position) {
        return ((TaskItem) list.getAdapter().getItem(position)).getTaskName();
    }

    /** A finger pulling the list down at its top (dy > 0) or up at its bottom (dy < 0) and letting go. */
    private static void pull(ListView list, int dy) {
        // Scrolls to the edge the gesture starts from: the first row for a pull down, the last row
        // for a pull up.
        list.setSelection(dy > 0 ? 0 : list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The events are 10 ms apart at x = 50. Their y offsets from the middle are 0, dy/2,
            // dy and dy, so dy = -400 gives 0, -200, -400 and -400.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, y + dy * Math.min(i, 2) / 2f, 0));
        }
    }

    /** Creates a task for the signed-in user through the server's createtask action; returns its id. */
    private static String create(ContainerActivity main, String name, int type, int mapType) throws Exception {
        // A mapType of 0 makes a tap open TowActivity and 1 opens TileViewLayoutActivity, as the
        // tests below show. The server returns the new task under data.ID.
        return new JSONObject(call(API + "createtask&token=" + token(main) + "&taskname=" + URLEncoder.encode(name, "UTF-8")
                + "&tasktype=" + type + "&operator=1&maptype=" + mapType, null)).getJSONObject("data").getString("ID");
    }

    /** Submits the task's (empty) survey, which finishes it. */
    private static void finish(ContainerActivity main, String id) throws Exception {
        // The body holds one file part with an empty mymapsurveys element. Its boundary B must
        // match the one that call puts in the Content-Type.
        call(API + "uploadbaidumapinfo&token=" + token(main) + "&taskid=" + id + "&resultfile=",
                "--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"test.xml\"\r\n\r\n<mymapsurveys/>\r\n--B--\r\n");
    }

    private static String token(ContainerActivity main) {
        return main.getSharedPreferences("tokensp", 0).getString("token", "");
    }

    /**
     * A null multipart sends a plain GET. Otherwise setDoOutput turns the request into a POST
     * whose body is written before the response is read.
     */
    private static String call(String url, String multipart) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (multipart != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
            c.getOutputStream().write(multipart.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token. An empty body
            // would make next throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
