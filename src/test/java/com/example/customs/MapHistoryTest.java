/*
 * Tests CustomMapHistoryActivity's map list against the server: rows and thumbnails, picking a map
 * for a task, keyword search, paging by ten, and pull-to-refresh. openHistory starts the screen
 * directly with a task and an empty parent, and rows skips the refresh header. pull drives the
 * list with synthetic touches, so the refresh and load-more gestures run through the list's own
 * touch handling.
 */
package com.example.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.mymapsurvey.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MapHistoryTest extends PlanTestBase {

    static CustomMapHistoryActivity openHistory(String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomMapHistoryActivity.class)
                .putExtra("taskid", taskId).putExtra("parentid", "");
        return Robolectric.buildActivity(CustomMapHistoryActivity.class, intent).setup().get();
    }

    /** The rows the list shows (its first row is the pull-to-refresh header). */
    static int rows(CustomMapHistoryActivity history) {
        // A list showing 10 maps reports a count of 11.
        return history.mMapListView.getCount() - 1;
    }

    /** Pulls the list by dy pixels (down when positive) in steps, and lets go. */
    static void pull(CustomMapHistoryActivity history, int dy) {
        // Touches start 100 pixels in from the list's left edge, at its vertical middle, in window
        // coordinates.
        int[] xy = new int[2];
        history.mMapListView.getLocationInWindow(xy);
        int x = xy[0] + 100, y = xy[1] + history.mMapListView.getHeight() / 2;
        touch(history, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of a tenth each: dy 400 goes to y+40, y+80 and so on up to y+400, so the list
        // gets a series of moves rather than one jump.
        for (int i = 1; i <= 10; i++) {
            touch(history, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        touch(history, MotionEvent.ACTION_UP, x, y + dy);
    }

    @Test
    public void theListShowsTheMapsAndTappingOneBindsItToTheTask() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        // Maps made for another task still show in this task's history.
        newMap("other", "", "东区机房", jpeg(300, 200));
        String west = newMap("other", "", "西区机房", jpeg());
        TileViewLayoutActivity plan = openPlan(task, "", "0");
        tap(plan, plan.selectButton);
        tap(plan, plan.historyButton);
        ShadowActivity.IntentForResult toHistory = shadowOf(plan).getNextStartedActivityForResult();
        CustomMapHistoryActivity history = Robolectric.buildActivity(CustomMapHistoryActivity.class, toHistory.intent).setup().get();
        waitFor(() -> findByText(history.mMapListView, "机房名称：西区机房") != null);
        // Climbs from the name's TextView two parents up to the row view.
        View row = (View) findByText(history.mMapListView, "机房名称：西区机房").getParent().getParent();
        assertNotNull(findByText(row, "上传者：张测量"));
        // The thumbnail loads asynchronously, so the clock is advanced until the image is set.
        waitWithClock(() -> ((ImageView) row.findViewById(R.id.custom_history_item_pic)).getDrawable() != null);
        tap(history, row);
        waitWithClock(history::isFinishing);
        // Result code 2 with mapid is what the plan takes as a map chosen from history; the server
        // then records that map as the task's.
        assertEquals(2, shadowOf(history).getResultCode());
        assertEquals(west, shadowOf(history).getResultIntent().getStringExtra("mapid"));
        shadowOf(plan).receiveResult(toHistory.intent, 2, shadowOf(history).getResultIntent());
        waitForTiles(plan, "/MapTile/" + west + "/");
        assertEquals(west, request("gettaskInfo&taskid=" + task + "&parentid=", null).getJSONObject("mapdata").getString("ID"));
    }

    @Test
    public void searchingListsOnlyTheMapsWhoseNameOrAddressHasTheKeyword() throws Exception {
        signIn("surveyor", "survey123");
        newMap("other", "", "南楼机房", jpeg(300, 200));
        newMap("other", "", "北楼机房", jpeg(300, 200));
        CustomMapHistoryActivity history = openHistory(newTask());
        waitFor(() -> findByText(history.mMapListView, "机房名称：北楼机房") != null);
        ((EditText) history.findViewById(R.id.custom_map_history_search_et)).setText("南楼");
        // The search runs on the button, not on typing; only the map whose name contains "南楼"
        // stays.
        click(history, R.id.custom_listview_search);
        waitFor(() -> findByText(history.mMapListView, "机房名称：南楼机房") != null);
        assertEquals(1, rows(history));
    }

    @Test
    public void aReloadThatFailsEndsTheRefresh() throws Exception {
        signIn("surveyor", "survey123");
        newMap("other", "", "东楼机房", jpeg(300, 200));
        CustomMapHistoryActivity history = openHistory(newTask());
        waitFor(() -> rows(history) > 0); // the first load has ended, so its answer cannot end the pull's refresh
        String refreshing = "加载中,请稍后...\n上次刷新时间";
        whileServerFails(() -> {
            pull(history, 400);
            // The refreshing header shows right after release and must go away even though the
            // reload fails.
            assertNotNull(findByText(history.mMapListView, refreshing));
            waitFor(() -> findByText(history.mMapListView, refreshing) == null);
            return null;
        });
    }

    @Test
    public void pullingUpLoadsTenMoreAndPullingDownReloads() throws Exception {
        signIn("surveyor", "survey123");
        for (int i = 0; i < 12; i++) {
            newMap("other", "", "机房" + i, jpeg(300, 200));
        }
        // The server may hold more maps than these twelve, so all counts them and the second page
        // is expected to hold min(20, all) rows.
        int all = request("getselfmaplist&keyword=&start=0&limit=1000", null).getJSONArray("mapdata").length();
        CustomMapHistoryActivity history = openHistory(newTask());
        // The first load shows ten.
        waitFor(() -> rows(history) == 10);
        ListView list = history.mMapListView;
        // Moving to the last row and idling the main looper puts the list at its bottom, where
        // pulling up loads the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pull(history, -400);
        waitFor(() -> rows(history) == Math.min(20, all));
        newMap("other", "", "新机房", jpeg(300, 200));
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back at the top, pulling down reloads from the start: the list drops back to ten rows
        // and includes the map made just now.
        pull(history, 400);
        waitFor(() -> rows(history) == 10 && findByText(list, "机房名称：新机房") != null);
    }
}
