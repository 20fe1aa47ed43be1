/*
 * Exercises the Baidu map survey screen that TowActivity hosts in NoCustomMapFragment, using tasks
 * created over HTTP and synthetic taps on the MapView. openNewTask signs in, sets the last known
 * GPS fix, creates a task and calls open(). open() builds the activity and waits until the app's
 * OkHttp dispatcher is idle, so the points reply has been handled before a test acts. Marker
 * positions become screen pixels through a linear 256-px-tile model around the map centre. Results
 * are checked on the static baiduMap, on toasts and files, and by reading the task back from the
 * server.
 */
package com.example.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.example.customs.TileViewLayoutActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.ThradActivity;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;
import com.example.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

/** The Baidu-map survey screen (NoCustomMapFragment in TowActivity), against the server stand-in. */
public class MapSurveyTest extends SurveyTestBase {
    /**
     * The fix that openNewTask sets; a freshly opened map must centre on it at zoom 18.
     */
    public static final LatLng HOME = new LatLng(39.9, 116.4);
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openNewTask from the create reply, or directly by a test before it calls open().
     */
    String taskId;
    public TowActivity tow;
    /**
     * Kept so that a test can drive lifecycle steps, such as pause and resume, after setup.
     */
    public ActivityController<TowActivity> controller;
    NoCustomMapFragment map;
    MapView mapView;

    @Test
    public void openingATaskShowsItsTitleAndFollowsTheLocationFix() throws Exception {
        openNewTask();
        assertEquals("机房一", ((TextView) tow.findViewById(R.id.no_toobar_textview)).getText().toString());
        // baiduMap is a static field of NoCustomMapFragment, so it is read from the class, not
        // from the fragment instance.
        MapStatus status = NoCustomMapFragment.baiduMap.getMapStatus();
        assertEquals(18f, status.zoom, 0);
        assertEquals(HOME.latitude, status.target.latitude, 1e-9);
        // A fix that arrives after opening must update the location data while leaving the very
        // same MapStatus object, so the map does not recentre on later fixes.
        setFix(39.91, 116.41);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(39.91, NoCustomMapFragment.baiduMap.getLocationData().latitude, 1e-9);
        assertSame(status, NoCustomMapFragment.baiduMap.getMapStatus());
    }

    @Test
    public void aTapAddsAPointOfTheChosenTypeWhoseRecordOpensTheSurveyEditor() throws Exception {
        openNewTask();
        String uuid = addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        MarkerAnchor point = map.points.get(0);
        assertEquals("one", point.getTag());
        // The address is filled asynchronously with the point's coordinates at five decimals, for
        // example 39.90012,116.40034, so the test polls for that exact string.
        waitFor(() -> String.format("%.5f,%.5f", point.getPoint().latitude, point.getPoint().longitude).equals(map.address));
        // Tapping the marker must attach the info window view to mapView.
        tapAt(point.getPoint());
        assertSame(mapView, map.infoWindowView.getParent());
        // On an ordinary point, the add button opens ThradActivity with the point's uuid, tag and
        // task id, and its list index 0 in the id extra.
        map.infoWindowView.findViewById(R.id.infowindow_add).performClick();
        Intent editor = shadowOf(tow).getNextStartedActivity();
        assertEquals(ThradActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(uuid, editor.getStringExtra("pointid"));
        assertEquals("one", editor.getStringExtra("tage"));
        assertEquals(taskId, editor.getStringExtra("taskid"));
        assertEquals(0, editor.getIntExtra("id", -1));
    }

    @Test
    public void recordOnAPlanPointOpensTheBuildingPlanUnderIt() throws Exception {
        openNewTask();
        // A point of the nocustom type opens the plan screen instead, with the point's uuid as
        // parentid, so the plan hangs under that point.
        String uuid = addPoint(R.id.no_custom_map_rb_nocustom, 200, 150);
        tapAt(map.points.get(0).getPoint());
        map.infoWindowView.findViewById(R.id.infowindow_add).performClick();
        Intent plan = shadowOf(tow).getNextStartedActivity();
        assertEquals(TileViewLayoutActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(uuid, plan.getStringExtra("parentid"));
        assertEquals(taskId, plan.getStringExtra("taskid"));
        assertEquals("机房一", plan.getStringExtra("projectName"));
    }

    @Test
    public void theTypeChoiceFiltersThePointsAndAllAddsNone() throws Exception {
        openNewTask();
        addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        addPoint(R.id.no_custom_map_rb_nocustom, 200, 150);
        // Picking a single type leaves only that type's overlays: with one point of each type, one
        // overlay remains.
        tow.findViewById(R.id.no_custom_map_rb_noseek).performClick();
        assertEquals(1, NoCustomMapFragment.baiduMap.getOverlays().size());
        // In the noseekall mode a tap adds no point; both existing points stay in the list and are
        // drawn again.
        addPoint(R.id.no_custom_map_rb_noseekall, 150, 250);
        assertEquals(2, map.points.size());
        assertEquals(2, NoCustomMapFragment.baiduMap.getOverlays().size());
    }

    @Test
    public void draggingAPointMovesIt() throws Exception {
        openNewTask();
        addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        LatLng before = map.points.get(0).getPoint();
        float[] at = screen(before);
        long t = SystemClock.uptimeMillis();
        // The press starts 5 px above the point, on the icon. Holding it past the long-press
        // timeout starts the drag before the 40 px move to the right and the release.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1] - 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, at[0] + 40, at[1], 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, at[0] + 40, at[1], 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("拖拽结束，新位置："));
        assertEquals(1, map.points.size());
        // 40 px to the right is 40 / pixelsPerDegree degrees of longitude. At zoom 18 that is 256
        // × 2^18 / 360 ≈ 186413 px per degree, so about 0.000215°, checked to within one pixel's
        // worth.
        assertEquals(before.longitude + 40 / pixelsPerDegree(), map.points.get(0).getPoint().longitude, 1 / pixelsPerDegree());
    }

    @Test
    public void deleteRemovesTheTappedPoint() throws Exception {
        openNewTask();
        addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        String kept = addPoint(R.id.no_custom_map_rb_noseek, 200, 150);
        tapAt(map.points.get(0).getPoint());
        // deleteone removes the tapped first point from both the list and the overlays, so only
        // the second point's uuid remains.
        map.infoWindowView.findViewById(R.id.infowindow_deleteone).performClick();
        assertEquals("删除点成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map.points.size());
        assertEquals(kept, map.points.get(0).getUuid());
        assertEquals(1, NoCustomMapFragment.baiduMap.getOverlays().size());
    }

    @Test
    public void submittingSavesThePointsXmlUploadsItAndCloses() throws Exception {
        openNewTask();
        String one = addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        String plan = addPoint(R.id.no_custom_map_rb_nocustom, 200, 150);
        submit(R.id.dialog_no_submit_tow);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The file name is built from the project name, the project type, a literal "null" part
        // and the systime extra. It lives in the app's external files data directory.
        String xml = new String(Files.readAllBytes(new File(app.getExternalFilesDir("/data"), "机房一@机房勘察_null+20240101.xml").toPath()),
                StandardCharsets.UTF_8);
        // Each entry holds the point's tag, its list index as id, and its uuid, in that order.
        assertTrue(xml.contains("<tags>one</tags><id>0</id><uuid>" + one + "</uuid>"));
        assertTrue(xml.contains("<tags>tow</tags><id>1</id><uuid>" + plan + "</uuid>"));
        waitForFinish();
        // The server's task info must list both points in order, with the plan point second and
        // tagged "tow".
        JSONArray saved = taskInfo().getJSONArray("pointdata");
        assertEquals(2, saved.length());
        assertEquals(plan, saved.getJSONObject(1).getString("uuid"));
        assertEquals("tow", saved.getJSONObject(1).getString("tag"));
        // the upload is the task's submission: the task is listed as done
        assertEquals(taskId, new JSONObject(get("action=gettasklist&token=" + token() + "&keyword=&tasktype=1&start=0&limit=10"))
                .getJSONArray("taskdata").getJSONObject(0).getString("ID"));
    }

    @Test
    public void aSubmittedTaskReopensReadOnlyWithItsPointsDrawnByTag() throws Exception {
        openNewTask();
        addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        LatLng firstPoint = map.points.get(0).getPoint();
        // A second point of the same type lets the reopen check show that each point is drawn only
        // once.
        addPoint(R.id.no_custom_map_rb_noseek, 150, 100);
        String plan = addPoint(R.id.no_custom_map_rb_nocustom, 200, 150);
        // Option one also submits. Reopening with taskResult "1" must show the task as done and
        // read-only.
        submit(R.id.dialog_no_submit_one);
        waitForFinish();
        open("1");
        // each point once, grouped by tag
        List<Overlay> drawn = NoCustomMapFragment.baiduMap.getOverlays();
        // Three overlays for three points, ordered by tag: the two "one" points first, then the
        // plan point last.
        assertEquals(3, drawn.size());
        Marker first = (Marker) drawn.get(0);
        assertEquals("one", first.getExtraInfo().getString("tags"));
        assertEquals(firstPoint.latitude, first.getPosition().latitude, 1e-9);
        assertEquals(plan, drawn.get(2).getExtraInfo().getString("uuid"));
        controller.pause().resume();   // back from another screen: still each point once
        assertEquals(3, NoCustomMapFragment.baiduMap.getOverlays().size());
        // In read-only mode the submit, add, reminder and track-upload controls are all GONE.
        for (int id : new int[] {R.id.no_custom_map_submit, R.id.add_maker_btn, R.id.top_remind_maker, R.id.btn_trackUpload1}) {
            assertEquals(View.GONE, tow.findViewById(id).getVisibility());
        }
        tapAt(first.getPosition());
        map.infoWindowView.findViewById(R.id.infowindow_deleteone).performClick();
        // A delete on a done task is refused with a toast and leaves all three points in place.
        assertEquals("该任务已完成，不能编辑！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, map.points.size());
        tow.onBackPressed();
        assertTrue(tow.isFinishing());
    }

    @Test
    public void theThirdChoiceClosesWithoutSaving() throws Exception {
        openNewTask();
        addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        // Option three finishes the activity without writing the XML file or sending any points to
        // the server.
        submit(R.id.dialog_no_submit_three);
        assertTrue(tow.isFinishing());
        assertFalse(new File(app.getExternalFilesDir("/data"), "机房一@机房勘察_null+20240101.xml").exists());
        assertEquals(0, taskInfo().getJSONArray("pointdata").length());
    }

    @Test
    public void backAsksToSubmitFirst() throws Exception {
        openNewTask();
        // The first back press only warns with a toast; the second one finishes the activity.
        tow.onBackPressed();
        assertEquals("任务未提交", ShadowToast.getTextOfLatestToast());
        assertFalse(tow.isFinishing());
        tow.onBackPressed();
        assertTrue(tow.isFinishing());
    }

    @Test
    public void aSubmitTheServerFailsOrRefusesSaysWhyAndStays() throws Exception {
        openNewTask();
        addPoint(R.id.no_custom_map_rb_noseek, 100, 100);
        // Inside whileServerFails, each submit must end with the upload-failed toast.
        // waitWithClock lets time advance while polling.
        whileServerFails(() -> {
            submit(R.id.dialog_no_submit_one);
            waitWithClock(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        submit(R.id.dialog_no_submit_one);   // the fresh stand-in has forgotten the sign-in
        waitWithClock(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A second of main-looper time passes before the check that the activity is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(tow.isFinishing());
    }

    @Test
    public void anUnknownTaskShowsTheServersMessage() throws Exception {
        signIn("surveyor", "survey123");
        // An id the server never issued. Opening it with taskResult "0" must show the server's
        // message as a toast.
        taskId = "999";
        open("0");
        assertTrue(ShadowToast.showedToast("没有该任务"));
    }

    // ---- helpers

    public void openNewTask() throws Exception {
        signIn("surveyor", "survey123");
        setFix(HOME.latitude, HOME.longitude);
        // The task is created with maptype=0, and the name is URL-encoded because it goes straight
        // into the query.
        taskId = new JSONObject(get("action=createtask&token=" + token() + "&taskname="
                + URLEncoder.encode("机房一", "UTF-8") + "&tasktype=1&operator=1&maptype=0")).getJSONObject("data").getString("ID");
        open("0");
    }

    /** Opens the task on the map with the extras the task list sends, and waits until its points' answer is handled. */
    void open(String taskResult) throws Exception {
        // The systime extra becomes the last part of the saved XML file name that the submit tests
        // look for.
        Intent intent = new Intent(app, TowActivity.class).putExtra("mapswitch", 1).putExtra("projectname", "机房一")
                .putExtra("projecttype", "机房勘察").putExtra("systime", "20240101").putExtra("taggotowactivity", 1)
                .putExtra("taskid", taskId).putExtra("taskResult", taskResult);
        synchronized (server) { // the stand-in answers once setup() returns: handled after onResume, as on a device
            controller = Robolectric.buildActivity(TowActivity.class, intent).setup();
            tow = controller.get();
        }
        map = (NoCustomMapFragment) tow.getSupportFragmentManager().findFragmentById(R.id.replace_towactivity_ll);
        mapView = (MapView) tow.findViewById(R.id.no_mapView);
        // HttpUtils keeps its OkHttpClient in a private static field, read here by reflection.
        // Once the dispatcher has no running or queued calls, every request sent while the screen
        // started has finished, and idling then runs the handlers those requests posted.
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String token() throws Exception {
        // URL-encoded because get() places the query text into the URL unchanged.
        return URLEncoder.encode(app.getSharedPreferences("tokensp", 0).getString("token", ""), "UTF-8");
    }

    JSONObject taskInfo() throws Exception {
        // Reads the task back from the server, including its pointdata array, with an empty
        // parentid.
        return new JSONObject(get("action=gettaskInfo&token=" + token() + "&taskid=" + taskId + "&parentid="));
    }

    /**
     * A plain GET outside the app's HTTP client. The "\\A" delimiter returns the whole reply body
     * as one string.
     */
    static String get(String query) throws Exception {
        try (InputStream in = new URL("http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?" + query).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Sets only the GPS provider's last known location; the app sees it when it asks the location
     * manager.
     */
    public void setFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** As a user: the point type (while the type bar shows), the add toggle on, a tap, the toggle off; returns the new point's uuid. */
    String addPoint(int type, float x, float y) {
        tow.findViewById(type).performClick();
        tow.findViewById(R.id.add_maker_btn).performClick();
        tap(x, y);
        tow.findViewById(R.id.add_maker_btn).performClick();
        // Returns null when no points exist. If the tap added nothing but older points exist, the
        // uuid of the last older point is returned.
        return map.points.isEmpty() ? null : map.points.get(map.points.size() - 1).getUuid();
    }

    void submit(int choice) {
        // The submit button opens a dialog. choice is an option inside it, and yes_submit confirms
        // that option.
        tow.findViewById(R.id.no_custom_map_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        dialog.findViewById(R.id.yes_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitForFinish() throws Exception {
        // Polls while advancing the clock, so that delayed finish work can run.
        waitWithClock(() -> tow.isFinishing());
    }

    double pixelsPerDegree() {
        // A 256-px world tile doubled per zoom level, spread over 360 degrees of longitude; at
        // zoom 18 that is about 186413 px per degree.
        return 256 * Math.pow(2, NoCustomMapFragment.baiduMap.getMapStatus().zoom) / 360;
    }

    float[] screen(LatLng p) {
        LatLng c = NoCustomMapFragment.baiduMap.getMapStatus().target;
        // Offsets are measured from the view centre, where the map target sits. y grows downward,
        // so a higher latitude gives a smaller y. The same linear factor is used for latitude; for
        // example, 0.0001° east of the target is about 18.6 px right of centre at zoom 18.
        return new float[] {(float) (mapView.getWidth() / 2.0 + (p.longitude - c.longitude) * pixelsPerDegree()),
                (float) (mapView.getHeight() / 2.0 - (p.latitude - c.latitude) * pixelsPerDegree())};
    }

    /** Taps a marker's icon (bottom centre on its point). */
    public void tapAt(LatLng p) {
        float[] at = screen(p);
        // Taps 5 px above the point so the touch lands on the icon, whose bottom centre sits on
        // the point.
        tap(at[0], at[1] - 5);
    }

    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Press and release 50 ms apart at the same spot, well under the long-press timeout, so
        // the gesture counts as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
