/*
 * Tests TileViewLayoutActivity, the task plan screen, against the server. It covers drawing the
 * map tiles and markers, the read-only view of a finished task, and adding markers with the mark
 * block. It also covers the marker callout's record, move and delete, the zoom buttons, and the
 * submit dialog's choices. Marker positions are fractions of the plan's scaled size, with the x
 * fraction kept in the point's latitude, so checks turn view pixels plus scroll into fractions
 * before comparing.
 */
package com.example.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.fragments.MarkerAnchor;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.ThradActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import java.util.List;

public class PlanTest extends PlanTestBase {

    @Test
    public void openingATaskDrawsItsPlanFromTheServersTilesWithItsMarkers() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        String map = newMap(task, "P1", "room", jpeg());
        // Markers come as x, y, uuid triples in fractions of the plan: A at (0.25, 0.5) and B at
        // (0.75, 0.5).
        uploadMarkers(task, "P1", map, "0.25", "0.5", "A", "0.75", "0.5", "B");
        TileViewLayoutActivity plan = openPlan(task, "P1", "0");
        assertEquals("机房勘察", plan.titleView.getText().toString());
        waitForTiles(plan, "/MapTile/" + map + "/");
        List<View> markers = markerViews(plan.getTileView());
        assertEquals(2, markers.size());
        View a = markers.get(0);
        assertEquals("A", ((MarkerAnchor) a.getTag()).getUuid());
        // The marker view's centre divided by the scaled size gives back its fraction, within
        // 0.01.
        assertEquals(0.25, (a.getLeft() + a.getWidth() / 2.0) / plan.getTileView().getScaledWidth(), 0.01);
        assertEquals(0.5, (a.getTop() + a.getHeight() / 2.0) / plan.getTileView().getScaledHeight(), 0.01);
    }

    @Test
    public void aTaskWithTheDefaultMapAsksForAMapAndBackSaysItIsNotSubmitted() throws Exception {
        signIn("surveyor", "survey123");
        TileViewLayoutActivity plan = openPlan(newTask(), "", "0");
        // The task still has the default map, so submit only warns and opens no dialog.
        plan.findViewById(R.id.custom_map_submit).performClick();
        waitForToast("请添加地图！");
        assertNull(ShadowDialog.getLatestDialog());
        plan.onBackPressed();
        // Back on an unsubmitted task warns and keeps the screen open.
        waitForToast("任务未提交");
        assertFalse(plan.isFinishing());
    }

    @Test
    public void aFinishedTaskOpensReadOnly() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        uploadMarkers(task, "", newMap(task, "", "room", jpeg()), "0.5", "0.5", "A");
        // State "1" opens the task as finished.
        TileViewLayoutActivity plan = openPlan(task, "", "1");
        assertEquals(View.GONE, plan.findViewById(R.id.custom_map_submit).getVisibility());
        assertEquals(View.GONE, plan.addAnchorButton.getVisibility());
        assertEquals(View.GONE, plan.selectButton.getVisibility());
        tap(plan, markerViews(plan.getTileView()).get(0));
        // In a finished task, move is refused with a toast and delete leaves the marker in place.
        tap(plan, findByText(plan.callout, "移动"));
        waitForToast("该任务已完成，不能编辑！");
        tap(plan, findByText(plan.callout, "删除"));
        assertEquals(1, markerViews(plan.getTileView()).size());
        plan.findViewById(R.id.tile_view_layout_return).performClick();
        assertTrue(plan.isFinishing());
    }

    @Test
    public void theMarkBlockIsDraggedAndItsHeadAddsAMarkerThere() throws Exception {
        signIn("surveyor", "survey123");
        TileViewLayoutActivity plan = openPlan(newTask(), "", "0");
        tap(plan, plan.addAnchorButton);
        assertEquals(View.VISIBLE, plan.markBlock.getVisibility());
        int[] xy = new int[2];
        plan.markBlock.getLocationInWindow(xy);
        // Four drag steps are expected to move the block exactly 160 pixels left.
        drag(plan, plan.markBlock, 4);
        int[] moved = new int[2];
        plan.markBlock.getLocationInWindow(moved);
        assertEquals(xy[0] - 160, moved[0]);
        MarkerAnchor added = addMarkerWithTheBlock(plan);
        assertNotNull(added);
        View marker = markerViews(plan.getTileView()).get(0);
        // The block's tip is its horizontal centre; adding scrollX turns the window x into a plan
        // x, and dividing by the scaled width gives the fraction stored as latitude.
        int tipX = moved[0] + plan.markBlock.getWidth() / 2 + plan.getTileView().getScrollX();
        assertEquals(tipX / (double) plan.getTileView().getScaledWidth(), added.getPoint().latitude, 0.001);
        assertEquals(tipX, marker.getLeft() + marker.getWidth() / 2, 2);
        // A second tap on the add button leaves mark mode and hides the block.
        tap(plan, plan.addAnchorButton);
        assertEquals(View.GONE, plan.markBlock.getVisibility());
    }

    /** The plan of an open task's parent point P1 with the marker A at 0.3, 0.3. */
    private static TileViewLayoutActivity planWithMarkerA() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        uploadMarkers(task, "P1", newMap(task, "P1", "room", jpeg()), "0.3", "0.3", "A");
        return openPlan(task, "P1", "0");
    }

    @Test
    public void tappingAMarkerSlidesToItAndItsCalloutRecordsOrDeletesIt() throws Exception {
        TileViewLayoutActivity plan = planWithMarkerA();
        View marker = markerViews(plan.getTileView()).get(0);
        tap(plan, marker);
        // Tapping a marker scrolls the plan so the marker's centre sits at the middle of the view,
        // within 2 pixels.
        assertEquals(marker.getLeft() + marker.getWidth() / 2, plan.getTileView().getScrollX() + plan.getTileView().getWidth() / 2, 2);
        // "记录" opens ThradActivity for this marker, with its uuid as pointid and the task's id.
        tap(plan, findByText(plan.callout, "记录"));
        Intent record = shadowOf(plan).getNextStartedActivity();
        assertEquals(ThradActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("A", record.getStringExtra("pointid"));
        assertEquals(plan.taskId, record.getStringExtra("taskid"));
        tap(plan, marker);
        // Delete removes both the marker's view and its entry in markers.
        tap(plan, findByText(plan.callout, "删除"));
        assertTrue(markerViews(plan.getTileView()).isEmpty());
        assertTrue(plan.markers.isEmpty());
    }

    @Test
    public void movingAMarkerPutsItWhereTheMoveBlocksHeadIsTappedAndRevokeCancels() throws Exception {
        TileViewLayoutActivity plan = planWithMarkerA();
        View marker = markerViews(plan.getTileView()).get(0);
        tap(plan, marker);
        tap(plan, findByText(plan.callout, "移动"));
        // During a move the marker is hidden; revoke shows it again, hides the move block and
        // keeps the point at 0.3.
        assertEquals(View.GONE, marker.getVisibility());
        tap(plan, plan.revokeButton);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(View.GONE, plan.moveBlock.getVisibility());
        assertEquals(0.3, plan.markers.get(0).getPoint().latitude, 1e-9);
        tap(plan, marker);
        tap(plan, findByText(plan.callout, "移动"));
        drag(plan, plan.moveBlock, 2);
        // The target x is taken before the tap, from the block's centre plus the plan's scroll.
        int tipX = plan.moveBlock.getLeft() + plan.moveBlock.getWidth() / 2 + plan.getTileView().getScrollX();
        // The tap lands at the block's middle, 20 pixels below its top, on its head.
        tap(plan, plan.moveBlock, plan.moveBlock.getWidth() / 2, 20);
        // Running 1.1 seconds of main-looper time lets delayed work after the tap finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, marker.getVisibility());
        // The moved marker keeps uuid A and takes the fraction of the tapped x.
        assertEquals("A", plan.markers.get(0).getUuid());
        assertEquals(tipX / (double) plan.getTileView().getScaledWidth(), plan.markers.get(0).getPoint().latitude, 0.001);
        assertEquals(tipX, marker.getLeft() + marker.getWidth() / 2, 2);
    }

    @Test
    public void zoomButtonsChangeTheScale() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        newMap(task, "", "room", jpeg());
        TileViewLayoutActivity plan = openPlan(task, "", "0");
        float scale = plan.getTileView().getScale();
        tap(plan, findByImage(plan, R.drawable.map_enlarge));
        // Each enlarge or narrow tap changes the scale by 0.2.
        assertEquals(scale + 0.2f, plan.getTileView().getScale(), 1e-4);
        tap(plan, findByImage(plan, R.drawable.map_narrow));
        assertEquals(scale, plan.getTileView().getScale(), 1e-4);
    }

    @Test
    public void submittingSavesTheMarkersXmlUploadsItAndCloses() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        String map = newMap(task, "", "room", jpeg());
        TileViewLayoutActivity plan = openPlan(task, "", "0");
        MarkerAnchor added = addMarkerWithTheBlock(plan);
        plan.findViewById(R.id.custom_map_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second choice followed by yes saves the markers to the survey XML, uploads them and
        // closes.
        dialog.findViewById(R.id.dialog_no_submit_tow).performClick();
        dialog.findViewById(R.id.yes_submit).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The file at surveyFilePath holds the new marker's uuid.
        assertTrue(new String(Files.readAllBytes(new File(plan.surveyFilePath).toPath()), "UTF-8").contains(added.getUuid()));
        waitWithClock(plan::isFinishing);
        // The server keeps the marker's uuid as PointID, its x fraction as PointX and the task's
        // map as MapID.
        JSONObject stored = request("gettaskInfo&taskid=" + task + "&parentid=", null).getJSONArray("markerdata").getJSONObject(0);
        assertEquals(added.getUuid(), stored.getString("PointID"));
        assertEquals(added.getPoint().latitude, stored.getDouble("PointX"), 1e-9);
        assertEquals(map, stored.getString("MapID"));
    }

    @Test
    public void theThirdChoiceClosesWithoutUploading() throws Exception {
        signIn("surveyor", "survey123");
        String task = newTask();
        newMap(task, "", "room", jpeg());
        TileViewLayoutActivity plan = openPlan(task, "", "0");
        addMarkerWithTheBlock(plan);
        plan.findViewById(R.id.custom_map_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The third choice closes at once: no survey file is written and the server holds no
        // markers for the task.
        dialog.findViewById(R.id.dialog_no_submit_three).performClick();
        dialog.findViewById(R.id.yes_submit).performClick();
        assertTrue(plan.isFinishing());
        assertFalse(new File(plan.surveyFilePath).exists());
        assertEquals(0, request("gettaskInfo&taskid=" + task + "&parentid=", null).getJSONArray("markerdata").length());
    }
}
