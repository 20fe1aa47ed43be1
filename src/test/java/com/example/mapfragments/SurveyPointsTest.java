/*
 * Drives the survey-point editor end to end under Robolectric. Each test signs in through the base
 * class and starts ThradActivity with intent extras. It then works the SurveyPoints fragment's
 * dialogs, photo grid, carousel and record popup, and checks both the screen and what the server
 * stored. The helpers share the controller field set by start, which answer reuses to take the
 * same activity through background and foreground around a returned result. A Gallery provider
 * registered before every test answers the editor's media query with a file the test wrote.
 * Uploads are verified by reading the server's result and files back over HTTP and comparing
 * bytes.
 */
package com.example.mapfragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mymapsurvey.R;
import com.example.mymapsurvey.ThradActivity;
import com.example.roundRobins.RoundRobinItem;
import com.example.roundRobins.fancy.FancyCoverFlow;
import com.example.testing.SurveyTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The survey-point editor (ThradActivity hosting SurveyPoints): name, photos, voice note, upload, and the finished view. */
public class SurveyPointsTest extends SurveyTestBase {
    /**
     * Fixed bytes written as the recorder's output file; the upload test compares the server's
     * voice file against them byte for byte.
     */
    private static final byte[] AMR = "#!AMR\nvoice".getBytes(StandardCharsets.ISO_8859_1);
    /**
     * Replaced by every start call, so answer always acts on the activity from the latest start.
     */
    private ActivityController<ThradActivity> controller;

    /** The system's media store as the album's answer reaches the app: the picked image's path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before the editor queries; pickFromAlbum overwrites it on
         * every pick, and it stays null until the first one.
         */
        static String picked;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores uri, projection, selection and order: every query gets a one-column cursor with
         * a single row holding picked, null if nothing was picked yet.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are accepted and ignored: insert yields null, and delete and update report zero
         * rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void installGallery() {
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /** Opens the editor for a point with the extras the map's record button sends (fragments/RecordOpenClickListener). */
    private ThradActivity open(String uuid) {
        // uuid doubles as pointid, so the voice file name (uuid.amr) and the server lookup by
        // pointid use the same string; taskResult "0" opens the editable editor, while the
        // finished-point tests pass "1".
        return start(new Intent().putExtra("id", 1).putExtra("tage", "one").putExtra("projectname", "基站").putExtra("projecttype", "机房勘察")
                .putExtra("uuid", uuid).putExtra("taskid", "7").putExtra("mapid", "").putExtra("markid", "").putExtra("pointid", uuid)
                .putExtra("taskResult", "0"));
    }

    private ThradActivity start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the fragment and its first
        // name dialog already exist when this returns.
        controller = Robolectric.buildActivity(ThradActivity.class, intent).setup();
        return controller.get();
    }

    private static SurveyPoints points(ThradActivity a) {
        // After an upload the same container holds UpSuccessFragment, and this cast would then
        // throw ClassCastException.
        return (SurveyPoints) a.getSupportFragmentManager().findFragmentById(R.id.replace_thradactivity_ll);
    }

    private static void chooseName(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performItemClick fires the list's item listener as a tap would; confirm is pressed
        // afterwards so the choice is already recorded. In these tests row 2 is checked as the
        // toolbar title, and row 3 as the uploaded subtitle.
        shadowOf((ListView) dialog.findViewById(R.id.listview_survey_dialog)).performItemClick(row);
        dialog.findViewById(R.id.dialog_survey_name_yes_submit).performClick();
    }

    private static GridView grid(ThradActivity a) {
        GridView grid = a.findViewById(R.id.survey_points_gv);
        // Drains the main looper so posted updates, such as a newly picked photo, reach the
        // adapter before counts or children are read.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static ImageView cell(GridView grid, int position) {
        // Builds a fresh cell from the adapter instead of reading a laid-out child, so it works
        // without layout, and returns the image view inside it.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.survey_points_img_add);
    }

    private static FancyCoverFlow carousel(ThradActivity a, int cell) {
        // In the editor, position 0 is the add cell and photos follow, so one photo gives a count
        // of 2 and sits at 1. The finished view has no add cell, so its first photo is at 0.
        shadowOf(grid(a)).performItemClick(cell);
        return ShadowDialog.getLatestDialog().findViewById(R.id.fancyCoverFlow);
    }

    private static String text(ThradActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static File jpeg(File file, int color) throws Exception {
        // A solid 8x8 picture; the color is there so that separate pictures differ in bytes and
        // the upload assertions can tell them apart.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The picker or camera answers as the system does: the editor goes to the background, gets the result, comes back. */
    private void answer(ThradActivity a, int expectedRequest, Intent data) {
        IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, because a request started from a fragment carries the
        // fragment's index in the upper bits. Here 1 is the album and 3 the camera.
        assertEquals(expectedRequest, sent.requestCode & 0xffff);
        // Stopping before the result and restarting after it follows the lifecycle around a real
        // external activity: onActivityResult runs while stopped, and resume-time code runs
        // afterwards.
        controller.pause().stop();
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, data);
        controller.restart().resume();
    }

    /** Taps the add cell, then the album, and the album returns an image the test wrote. */
    private File pickFromAlbum(ThradActivity a, String name, int color) throws Exception {
        // The image goes into the app's external cache, and its absolute path is both handed to
        // Gallery and used to rebuild the returned File.
        Gallery.picked = jpeg(new File(a.getExternalCacheDir(), name), color).getAbsolutePath();
        shadowOf(grid(a)).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_dicm).performClick();
        // The uri lies under the media authority, so the editor's query reaches Gallery, whose
        // single row gives the file path whatever the trailing id.
        answer(a, 1, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        return new File(Gallery.picked);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event straight to the view at local point (10,10), with equal down and event
        // times, bypassing the root's hit testing.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Holds a finger on the view past the long-press time. */
    private static void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Goes through the root view at a point 5 px inside the view's window position, so normal
        // hit testing picks the view.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // One second of looper time passes the long-press timeout, so the posted long-click runs
        // before the UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // UP keeps the original down time with a later event time, so both events form one
        // gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the record popup and holds the record button for the seconds. */
    private static File record(ThradActivity a, String uuid, int seconds) throws Exception {
        a.findViewById(R.id.survey_points_voice).performClick();
        View button = points(a).popupView.findViewById(R.id.record_btn_icon);
        // A shown button proves the voice tap opened the popup before the press starts.
        assertTrue(button.isShown());
        touch(button, MotionEvent.ACTION_DOWN);
        // Robolectric's MediaRecorder writes no file: write the one the recorder would have written.
        File amr = new File(VoiceRecorder.audioDir, uuid + ".amr");
        Files.write(amr.toPath(), AMR);
        // Looper time advanced here is the length the editor measures. For example, 3 gives a bar
        // reading 03", while 0 makes the editor drop the file and show nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        touch(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        return amr;
    }

    /** Taps upload and waits (the chain ends one second after the last file) for the success screen. */
    private static void upload(ThradActivity a) throws Exception {
        a.findViewById(R.id.survey_points_upload).performClick();
        // The toast is read only after the swap, when the latest one must be the success message
        // rather than an earlier toast.
        waitWithClock(() -> a.getSupportFragmentManager().findFragmentById(R.id.replace_thradactivity_ll) instanceof UpSuccessFragment);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    private static byte[] get(String url) throws Exception {
        // No status check is made; an error status surfaces as the exception that getInputStream
        // throws.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads in 8 KB chunks until read returns -1, so the whole body is returned whatever
            // its size.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** What the server holds for the point (its gettaskresult answer). */
    private static JSONObject serverResult(String uuid) throws Exception {
        // The token sign-in saved in the "tokensp" preferences, or an empty string when the test
        // never signed in. resultid and markid go empty, so the lookup is by pointid alone.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("tokensp", 0).getString("token", "");
        return new JSONObject(new String(get("http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=gettaskresult&token="
                + token + "&resultid=&pointid=" + uuid + "&markid="), StandardCharsets.UTF_8));
    }

    private static byte[] serverFile(JSONObject result, String type) throws Exception {
        // Returns the bytes of the first filelist entry whose FileType matches, or null when none
        // does; FileUrl is a path joined to the file host.
        JSONArray files = result.getJSONArray("filelist");
        for (int i = 0; i < files.length(); i++) {
            if (files.getJSONObject(i).getString("FileType").equals(type)) {
                return get("http://203.0.113.10:8585" + files.getJSONObject(i).getString("FileUrl"));
            }
        }
        return null;
    }

    @Test
    public void aNewPointAsksForItsSurveyNameFromTheTargetsSavedAtSignIn() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-new");
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.listview_survey_dialog);
        // Sign-in saved four names, and the third, at index 2, is the one chosen below.
        assertEquals(4, names.getAdapter().getCount());
        assertEquals("铁塔", names.getAdapter().getItem(2));
        chooseName(2);
        assertEquals("铁塔", text(a, R.id.toobar_title_tv));
        // Choosing a name closes the dialog, which stays the latest one the shadow knows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSavedDraftIsReadBack() throws Exception {
        signIn("surveyor", "survey123");
        Context app = RuntimeEnvironment.getApplication();
        File photo = jpeg(new File(app.getExternalCacheDir(), "draft.jpg"), Color.BLUE);
        String voice = VoiceRecorder.audioDir + "/p-draft.amr";
        // The draft is an XML file in the "lijie" external files directory whose name ends in
        // _p-draft, the point's uuid. It holds the name, a photo path, the text, a voice path and
        // the length in seconds; the voice file itself is never written, yet the bar still shows.
        Files.write(new File(app.getExternalFilesDir("lijie"), "天线@20240101_p-draft.xml").toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>"
                + "<mypoiinfo><surveyname>天线</surveyname><image>" + photo + "</image><mypoiwordexplain>塔高三十米</mypoiwordexplain>"
                + "<vedio>" + voice + "</vedio><vediotime>5</vediotime></mypoiinfo>").getBytes(StandardCharsets.UTF_8));
        ThradActivity a = open("p-draft");
        // No name dialog opens when a draft exists, because the draft already carries the name.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("天线", text(a, R.id.toobar_title_tv));
        assertEquals("塔高三十米", text(a, R.id.survey_points_et));
        // One draft photo plus the add cell gives 2.
        assertEquals(2, grid(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tweet_layout_record).getVisibility());
        // A stored length of 5 shows as 5" without padding, whereas a fresh 3-second recording
        // shows 03".
        assertEquals("5\"", text(a, R.id.tweet_time_record));
    }

    @Test
    public void anAlbumPhotoShowsInTheGridAndTheCarousel() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-album");
        chooseName(0);
        File photo = pickFromAlbum(a, "album.jpg", Color.RED);
        assertEquals(2, grid(a).getAdapter().getCount());
        RoundRobinItem shown = (RoundRobinItem) carousel(a, 1).getAdapter().getItem(0);
        assertEquals("file:///" + photo.getAbsolutePath(), shown.getLabel());
    }

    @Test
    public void aCameraPhotoShowsAndIsWhatGetsUploaded() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-camera");
        chooseName(1);
        shadowOf(grid(a)).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_camera).performClick();
        // The camera answer (request 3) carries no data, so the picture is written at the intent's
        // EXTRA_OUTPUT uri before answering; that file is the one the editor reads.
        Uri output = shadowOf(a).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File taken = jpeg(new File(output.getPath()), Color.GREEN);
        answer(a, 3, null);
        assertEquals(2, grid(a).getAdapter().getCount());
        upload(a);
        // The server holds exactly the written bytes, so the photo is uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(taken.toPath()), serverFile(serverResult("p-camera"), "image"));
    }

    @Test
    public void longPressDeletesAPhotoFromTheGridTheCarouselAndTheUpload() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-delete");
        chooseName(0);
        pickFromAlbum(a, "first.jpg", Color.RED);
        File second = pickFromAlbum(a, "second.jpg", Color.BLUE);
        // Child 1 is the first picked photo, because position 0 is the add cell. Deleting it drops
        // the count from 3 to 2 and leaves the second photo.
        longPress(grid(a).getChildAt(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_gridview_item).performClick();
        assertEquals(2, grid(a).getAdapter().getCount());
        assertEquals("file:///" + second, ((RoundRobinItem) carousel(a, 1).getAdapter().getItem(0)).getLabel());
        upload(a);
        JSONObject result = serverResult("p-delete");
        // The deleted photo is not sent either: the server lists one file.
        assertEquals(1, result.getJSONArray("filelist").length());
        assertArrayEquals(Files.readAllBytes(second.toPath()), serverFile(result, "image"));
    }

    @Test
    public void aHeldRecordButtonRecordsAVoiceNoteThatPlaysAndLongPressDeletes() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-voice");
        chooseName(0);
        File amr = record(a, "p-voice", 3);
        // Releasing the button dismisses the popup.
        assertFalse(points(a).popupView.isShown());
        View bar = a.findViewById(R.id.tweet_layout_record);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("03\"", text(a, R.id.tweet_time_record));
        // Robolectric's media player needs info registered for a data source before it can play
        // it; 3000 ms matches the three seconds recorded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        bar.performClick();
        assertTrue(((AnimationDrawable) a.findViewById(R.id.tweet_img_volume).getBackground()).isRunning());
        bar.performLongClick();
        // Confirming the dialog opened by the long click deletes the file and hides the bar, so
        // the later upload reports a voice length of "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_vadio_yes).performClick();
        assertFalse(amr.exists());
        assertEquals(View.GONE, bar.getVisibility());
        upload(a);
        assertEquals("0", serverResult("p-voice").getJSONObject("data").getString("voicelength"));
    }

    @Test
    public void aPressShorterThanASecondRecordsNothing() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-short");
        chooseName(0);
        File amr = record(a, "p-short", 0);
        // The test wrote the file before pressing, so its absence shows the editor removed a
        // recording shorter than a second.
        assertFalse(amr.exists());
        assertEquals(View.GONE, a.findViewById(R.id.tweet_layout_record).getVisibility());
    }

    @Test
    public void uploadSendsTheResultItsPhotoAndVoiceThenTheSuccessScreenCloses() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-up");
        chooseName(3);
        File photo = pickFromAlbum(a, "up.jpg", Color.YELLOW);
        ((EditText) a.findViewById(R.id.survey_points_et)).setText("3#机柜旁两台空调&UPS");
        File amr = record(a, "p-up", 2);
        upload(a);
        JSONObject result = serverResult("p-up");
        assertEquals("电源", result.getJSONObject("data").getString("subtitle"));
        assertEquals("3#机柜旁两台空调&UPS", result.getJSONObject("data").getString("subcontent"));
        assertEquals("2", result.getJSONObject("data").getString("voicelength"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), serverFile(result, "image"));
        assertArrayEquals(AMR, serverFile(result, "voice"));
        // Uploading also saves a draft named after the chosen survey name followed by @; index 0
        // assumes it is the directory's only file.
        assertTrue(a.getExternalFilesDir("lijie").listFiles()[0].getName().startsWith("电源@"));
        a.findViewById(R.id.up_success_go_map).performClick();
        // The success screen's map button finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUploadTheServerRefusesShowsItsMessageAndStays() throws Exception {
        ThradActivity a = open("p-nosession");
        // Without sign-in there is no token; the name dialog is left with its no button, so the
        // upload goes out with an empty name.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_survey_name_no_submit).performClick();
        a.findViewById(R.id.survey_points_upload).performClick();
        waitForToast("登录已失效，请重新登录");
        assertTrue(points(a).isVisible());
        // After the refusal the editor stays, and its progress bar is left visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity a = open("p-back");
        chooseName(0);
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only warns; the second comes with no clock advance, well inside two
        // seconds, and finishes.
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFinishedPointShowsTheServersResultReadOnly() throws Exception {
        signIn("surveyor", "survey123");
        ThradActivity editor = open("p-done");
        chooseName(1);
        pickFromAlbum(editor, "done.jpg", Color.RED);
        ((EditText) editor.findViewById(R.id.survey_points_et)).setText("三面天线");
        File amr = record(editor, "p-done", 4);
        upload(editor);
        // The finished view must fetch the voice note back from the server, which the amr.exists()
        // wait below confirms.
        amr.delete();  // as on a device that does not hold the voice note
        // a row of the history records (recordfragments/RecordItemClickListener)
        ThradActivity a = start(new Intent().putExtra("taskResult", "1").putExtra("pointid", "p-done").putExtra("uuid", "p-done"));
        waitFor(() -> "天线".equals(text(a, R.id.toobar_title_tv)) && amr.exists());
        assertEquals("三面天线", text(a, R.id.survey_points_et));
        // The length comes back from the server as 4 and shows unpadded.
        assertEquals("4\"", text(a, R.id.tweet_time_record));
        // One photo and no add cell in the finished view.
        assertEquals(1, grid(a).getAdapter().getCount());
        ImageView photo = cell(grid(a), 0);
        // The cell's image arrives asynchronously over the network, hence the clock-driven wait.
        waitWithClock(() -> photo.getDrawable() != null);
        assertTrue(((RoundRobinItem) carousel(a, 0).getAdapter().getItem(0)).getLabel().startsWith("http://203.0.113.10:8585/"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        a.findViewById(R.id.tweet_layout_record).performClick();
        assertTrue(((AnimationDrawable) a.findViewById(R.id.tweet_img_volume).getBackground()).isRunning());
        a.findViewById(R.id.survey_points_upload).performClick();
        // Upload on a finished point is refused with a toast, and the fragment stays.
        assertEquals("该任务已完成，不能编辑！", ShadowToast.getTextOfLatestToast());
        assertTrue(points(a).isVisible());
    }

    @Test
    public void aFinishedPointWithAnEmptyVoiceLengthShowsNoVoiceNote() throws Exception {
        signIn("surveyor", "survey123");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("tokensp", 0).getString("token", "");
        get("http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=uploadtaskresult&token=" + token
                + "&subtitle=%E5%A4%A9%E7%BA%BF&subcontent=&taskid=7&markid=&mapid=&pointid=p-mute&latitude=&longitude=&voicelength=");
        ThradActivity a = start(new Intent().putExtra("taskResult", "1").putExtra("pointid", "p-mute").putExtra("uuid", "p-mute"));
        waitFor(() -> "天线".equals(text(a, R.id.toobar_title_tv)));
        // An empty voice length hides the voice bar instead of showing a zero length.
        assertEquals(View.GONE, a.findViewById(R.id.tweet_layout_record).getVisibility());
    }

    @Test
    public void aFinishedPointTheServerHasNoResultForShowsItsMessage() throws Exception {
        signIn("surveyor", "survey123");
        // p-none was never uploaded, so the server has no result, and the view reports that with a
        // toast.
        start(new Intent().putExtra("taskResult", "1").putExtra("pointid", "p-none").putExtra("uuid", "p-none"));
        waitForToast("没有调查结果");
    }
}
