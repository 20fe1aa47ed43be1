/*
 * Gives the plan tests shared helpers that call the survey server over HTTP the way the app does,
 * open TileViewLayoutActivity under Robolectric, and drive it with synthetic touches. request()
 * builds every server call from the base URL, the caller's query and the token the app saved in
 * the "tokensp" preferences, so a test must sign in before using it. newTask, newMap and
 * uploadMarkers build task, plan and marker creation on top of request(). openPlan and
 * waitForTiles block until layout and tile drawing have caught up. touch, tap, drag and
 * addMarkerWithTheBlock send events through the window's decor view and then drain the main
 * looper, so posted handlers run before the next step reads state.
 */
package com.example.customs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.fragments.MarkerAnchor;
import com.example.testing.SurveyTestBase;
import com.qozix.tileview.TileView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** Helpers of the building-plan tests: server calls as the app makes them, the plan screen, touches, drawn pixels. */
@Config(qualifiers = "xxhdpi")
public abstract class PlanTestBase extends SurveyTestBase {
    /**
     * Every call appends its query directly after the trailing "action=", so callers pass the
     * action value first, followed by its "&" parameters.
     */
    static final String MH = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=";

    /** A ManagerHandler call through the proxy setting; with a file, a multipart POST of the part "file". */
    static JSONObject request(String query, byte[] file) throws Exception {
        // The token is read at call time rather than cached, so a call made after a fresh sign-in
        // carries the new token. With no saved token the query ends in an empty "token=".
        HttpURLConnection c = (HttpURLConnection) new URL(MH + query + "&token="
                + RuntimeEnvironment.getApplication().getSharedPreferences("tokensp", 0).getString("token", "")).openConnection();
        // Without a file the connection stays a GET. Setting doOutput and writing a body makes
        // HttpURLConnection send a POST instead.
        if (file != null) {
            c.setDoOutput(true);
            // The body below uses this same boundary "b": an opening "--b" line, the part header
            // naming "file", a blank line, the bytes, then the closing "--b--" that ends the
            // multipart body.
            c.setRequestProperty("Content-Type", "multipart/form-data;boundary=b");
            try (OutputStream out = c.getOutputStream()) {
                out.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n\r\n".getBytes("UTF-8"));
                out.write(file);
                out.write("\r\n--b--\r\n".getBytes("UTF-8"));
            }
        }
        // Reading the response sends the request if it has not gone yet. The "\\A" delimiter makes
        // Scanner return the whole body as one token. An empty body makes next() throw, and a body
        // that is not a JSON object makes the constructor throw.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A custom-map task, created as the create-task screen creates it; returns its id. */
    static String newTask() throws Exception {
        // The reply must carry a "data" object with an "ID"; any other shape throws JSONException
        // and fails the calling test.
        return request("createtask&taskname=plan&tasktype=1&operator=1&maptype=1", null).getJSONObject("data").getString("ID");
    }

    /** A plan of one colour bound to the task and parent point, as the add-map screen creates it; returns its id. */
    static String newMap(String taskId, String parentId, String name, byte[] picture) throws Exception {
        // The name and address are percent-encoded with Uri.encode so that non-ASCII text survives
        // in the query. Latitude and longitude are sent empty, and the picture travels as the
        // multipart file.
        return request("createselfmap&mapname=" + Uri.encode(name) + "&operator=1&address=" + Uri.encode(name + "路") + "&latitude=&longitude=&taskid="
                + taskId + "&parentid=" + parentId, picture).getJSONObject("data").getString("ID");
    }

    /**
     * The varargs come in triples of x, y and uuid: {"10","20","u1","30","40","u2"} gives two
     * mymapsurvey entries with ids 0 and 1. A length not divisible by three throws
     * ArrayIndexOutOfBoundsException on the partial triple, and no arguments give an empty
     * mymapsurveys element.
     */
    static void uploadMarkers(String taskId, String parentId, String mapId, String... xyUuid) throws Exception {
        StringBuilder xml = new StringBuilder("<mymapsurveys>");
        for (int i = 0; i < xyUuid.length; i += 3) {
            // x goes into the latitude slot and y into the longitude slot. Every marker gets the
            // same tag, and its id is the triple index i / 3.
            xml.append("<mymapsurvey><latlng>latitude: ").append(xyUuid[i]).append(", longitude: ").append(xyUuid[i + 1])
                    .append("</latlng><tags>five</tags><id>").append(i / 3).append("</id><uuid>").append(xyUuid[i + 2])
                    .append("</uuid></mymapsurvey>");
        }
        // resultfile stays empty in the query; the XML bytes are sent as the multipart file part
        // instead.
        request("uploadmarkerino&taskid=" + taskId + "&parentid=" + parentId + "&mapid=" + mapId + "&resultfile=",
                xml.append("</mymapsurveys>").toString().getBytes("UTF-8"));
    }

    /**
     * The default picture is 2400 by 1800 pixels, a 4:3 frame.
     */
    static byte[] jpeg() throws Exception {
        return jpeg(2400, 1800);
    }

    /**
     * Draws a single-colour picture of the given size and encodes it as JPEG through AWT and
     * ImageIO. These run on the host JVM, not through Robolectric's Android classes.
     */
    static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.ORANGE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Writes the default JPEG into the app's cache directory under the given name, replacing any
     * file already there, so a test gets a real file path.
     */
    static File jpegFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), jpeg());
        return file;
    }

    /** Opens the plan screen with the extras the task list sends, and waits until the plan is laid out. */
    static TileViewLayoutActivity openPlan(String taskId, String parentId, String taskResult) throws Exception {
        // mapid is empty, so the screen must work from the task and parent ids alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TileViewLayoutActivity.class)
                .putExtra("taskid", taskId).putExtra("mapid", "").putExtra("taskname", "plan").putExtra("projectName", "机房勘察")
                .putExtra("projectType", "移动").putExtra("systime", "1").putExtra("parentid", parentId).putExtra("taskResult", taskResult);
        // setup() runs create, start and resume. The tile view has a positive base width only once
        // the plan is laid out, so the wait polls for it.
        TileViewLayoutActivity plan = Robolectric.buildActivity(TileViewLayoutActivity.class, intent).setup().get();
        waitFor(() -> plan.getTileView().getBaseWidth() > 0);
        return plan;
    }

    /**
     * Waits until the plan's detail level is the given tiles' (a URL or asset path part) and it draws tiles there, more
     * bitmaps than markers (Robolectric's canvas lists each bitmap drawn on it).
     */
    static void waitForTiles(TileViewLayoutActivity plan, String tiles) throws Exception {
        TileView view = plan.getTileView();
        waitFor(() -> {
            // Each poll renders the whole view into an offscreen bitmap so that Robolectric
            // records what was drawn on that canvas.
            Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            // The level lookup is null before any detail level is registered. Its value is turned
            // into text so that a tile URL or an asset path can both be matched with contains.
            Map.Entry<Float, Object> level = view.getDetailLevelManager().getDetailLevelForScale(view.getScale());
            // Splitting on "Bitmap at" yields one more piece than there are occurrences, hence the
            // minus one. For example, three bitmaps drawn and two markers give four pieces, 3 > 2,
            // and the wait ends.
            return level != null && String.valueOf(level.getValue()).contains(tiles)
                    && shadowOf(canvas).getDescription().split("Bitmap at").length - 1 > markerViews(view).size();
        });
    }

    /** A touch of the screen at window coordinates, routed as the window routes it. */
    static void touch(Activity a, int action, float x, float y) {
        // Event times and meta state are 0. The decor view routes the event down to whatever view
        // lies under the point, and idling the main looper then runs the work the event posted.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        a.getWindow().getDecorView().dispatchTouchEvent(e);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap (down and up) on the view at the given point inside it. */
    static void tap(Activity a, View v, int dx, int dy) {
        // getLocationInWindow gives the view's top-left corner in the same window coordinates that
        // touch() dispatches in, so dx and dy are offsets from that corner.
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        touch(a, MotionEvent.ACTION_DOWN, xy[0] + dx, xy[1] + dy);
        touch(a, MotionEvent.ACTION_UP, xy[0] + dx, xy[1] + dy);
    }

    static void tap(Activity a, View v) {
        // Integer halves: a view 101 pixels wide is tapped at x 50.
        tap(a, v, v.getWidth() / 2, v.getHeight() / 2);
    }

    /** The marker views shown on the plan. */
    static List<View> markerViews(View root) {
        // Collects, depth first, every visible view whose tag is a MarkerAnchor, the root
        // included. A hidden tagged view is skipped, but its children are still searched.
        List<View> found = new ArrayList<>();
        if (root.getTag() instanceof MarkerAnchor && root.getVisibility() == View.VISIBLE) {
            found.add(root);
        }
        // The instanceof test sits in the loop condition, so for a plain View the loop ends at
        // once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(markerViews(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** Drags a drag block by its foot (below its 220-px head) in steps, k times 40 px left and up. */
    static void drag(Activity a, View block, int k) {
        int[] xy = new int[2];
        block.getLocationInWindow(xy);
        // The grab point is 30 px in from the block's left edge and 10 px above its bottom, which
        // puts it in the foot rather than the head.
        int x = xy[0] + 30, y = xy[1] + block.getHeight() - 10;
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        // There are k + 1 moves, each 40 px further left and up. For k = 2 they reach offsets of
        // 40, 80 and 120 px, and the release happens at the last one; k = 0 still makes one 40 px
        // move.
        for (int i = 1; i <= k + 1; i++) {
            touch(a, MotionEvent.ACTION_MOVE, x - 40 * i, y - 40 * i);
        }
        touch(a, MotionEvent.ACTION_UP, x - 40 * (k + 1), y - 40 * (k + 1));
    }

    /** The icon on the screen that shows the drawable. */
    static View findByImage(Activity a, int drawable) {
        // Searches the whole window from the decor view down and returns the first match in
        // depth-first order, or null.
        return findByImage(a.getWindow().getDecorView(), drawable);
    }

    private static View findByImage(View root, int drawable) {
        // Robolectric's drawable shadow records the resource id a drawable was created from. An
        // ImageView without a drawable never matches.
        if (root instanceof android.widget.ImageView && ((android.widget.ImageView) root).getDrawable() != null
                && shadowOf(((android.widget.ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findByImage(((ViewGroup) root).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Turns on add mode and taps the mark block's head where it stands; returns the new marker's anchor. */
    static MarkerAnchor addMarkerWithTheBlock(TileViewLayoutActivity plan) {
        // Counting markers before the tap lets the method tell a new marker from existing ones.
        int before = plan.markers.size();
        // The add button is tapped only while the mark block is hidden, so repeated calls never
        // press it again while the block shows.
        if (plan.markBlock.getVisibility() != View.VISIBLE) {
            tap(plan, plan.addAnchorButton);
        }
        // The tap lands horizontally centred and 20 px below the block's top, inside its head.
        tap(plan, plan.markBlock, plan.markBlock.getWidth() / 2, 20);
        // Advances the main looper clock by 1100 ms so that delayed work started by the tap runs
        // before the marker list is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // Returns the last anchor only if the list grew; a tap that added nothing yields null
        // rather than an older marker.
        return plan.markers.size() > before ? plan.markers.get(plan.markers.size() - 1) : null;
    }
}
