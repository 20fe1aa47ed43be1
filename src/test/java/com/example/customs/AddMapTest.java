/*
 * Robolectric tests for CustomAddMapActivity: choosing a base-map picture from the album or the
 * camera, uploading it, and handing the new map id back to the plan or history screen. Start and
 * result intents are passed on by hand through ShadowActivity, doing the framework's part between
 * the two activities. Other cases check that an empty field stops the picture dialog, and that a
 * refused or failed upload leaves the screen open with its message.
 */
package com.example.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.mymapsurvey.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class AddMapTest extends PlanTestBase {

    /** Fills in the room, opens the picture dialog and taps the choice (album or camera); returns the request made. */
    static ShadowActivity.IntentForResult choosePicture(CustomAddMapActivity add, String room, int choice) {
        ((EditText) add.findViewById(R.id.custom_add_map_room_name_et)).setText(room);
        ((EditText) add.findViewById(R.id.custom_add_map_address_name_et)).setText(room + "路1号");
        // Both fields are filled first because an empty name or address blocks the dialog; for
        // "一号机房" the address becomes "一号机房路1号".
        click(add, R.id.custom_choice_base_map);
        // choice is the id of a button inside the dialog just shown; its click starts the picker
        // for a result, which the next line collects.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return shadowOf(add).getNextStartedActivityForResult();
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheTasksPlan() throws Exception {
        signIn("surveyor", "survey123");
        // An empty parent id with state "0" opens the plan of an open task that has no map of its
        // own yet.
        TileViewLayoutActivity plan = openPlan(newTask(), "", "0");
        tap(plan, plan.selectButton);
        tap(plan, plan.addButton);
        ShadowActivity.IntentForResult toAdd = shadowOf(plan).getNextStartedActivityForResult();
        // The plan asks for the add screen with request code 0; the same intent is used later to
        // deliver the result back.
        assertEquals(0, toAdd.requestCode);
        CustomAddMapActivity add = Robolectric.buildActivity(CustomAddMapActivity.class, toAdd.intent).setup().get();
        ShadowActivity.IntentForResult pick = choosePicture(add, "一号机房", R.id.change_head_dicm);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album answers with a file URI as the result data.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpegFile("a.jpg"))));
        assertNotNull(((ImageView) add.findViewById(R.id.custom_default_map_pic)).getDrawable());
        click(add, R.id.add_map_finish);
        // The progress bar shows while the upload is out, and the activity finishes once it is
        // done.
        assertEquals(View.VISIBLE, add.findViewById(R.id.progressbar).getVisibility());
        waitWithClock(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing the add screen's code and intent to the plan makes it load the new map's tiles,
        // whose path holds the returned mapid.
        shadowOf(plan).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitForTiles(plan, "/MapTile/" + shadowOf(add).getResultIntent().getStringExtra("mapid") + "/");
        plan.findViewById(R.id.custom_map_submit).performClick();
        // With a map in place, submit opens its dialog instead of the "请添加地图！" toast.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPhotoFromTheCameraIsPreviewedAndUploadedFromTheHistoryScreensAddIcon() throws Exception {
        signIn("surveyor", "survey123");
        CustomMapHistoryActivity history = MapHistoryTest.openHistory(newTask());
        click(history, R.id.custom_map_history_add_map);
        CustomAddMapActivity add = startNext(history, CustomAddMapActivity.class);
        ShadowActivity.IntentForResult capture = choosePicture(add, "二号机房", R.id.change_head_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is expected to write to the EXTRA_OUTPUT path it was given, so the test puts
        // the JPEG there and answers with no data.
        Files.copy(jpegFile("b.jpg").toPath(), new File(output.getPath()).toPath());
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) add.findViewById(R.id.custom_default_map_pic)).getDrawable());
        click(add, R.id.add_map_finish);
        waitWithClock(add::isFinishing);
        String id = shadowOf(add).getResultIntent().getStringExtra("mapid");
        // The server keeps the room name as the map's MapName.
        assertEquals("二号机房", request("getselfmapinfo&id=" + id, null).getJSONObject("mapdata").getString("MapName"));
    }

    @Test
    public void aRoomNameAndAddressAreRequired() throws Exception {
        // Started with no intent and no sign-in; the address stays empty, so the picture choice
        // shows the toast and no dialog.
        CustomAddMapActivity add = Robolectric.buildActivity(CustomAddMapActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.custom_add_map_room_name_et)).setText("一号机房");
        click(add, R.id.custom_choice_base_map);
        waitForToast("机房名或机房地址为空！");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPictureTheServerCannotReadIsRefusedWithItsMessage() throws Exception {
        signIn("surveyor", "survey123");
        CustomAddMapActivity add = Robolectric.buildActivity(CustomAddMapActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = choosePicture(add, "三号机房", R.id.change_head_dicm);
        File notAPicture = new File(add.getCacheDir(), "c.jpg");
        // Text bytes under a .jpg name, which the server cannot read as a picture.
        Files.write(notAPicture.toPath(), "not a picture".getBytes("UTF-8"));
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        click(add, R.id.add_map_finish);
        waitForToast("图片无法读取");
        // After the refusal the progress bar is hidden again and the screen stays open for another
        // try.
        assertEquals(View.GONE, add.findViewById(R.id.progressbar).getVisibility());
        assertFalse(add.isFinishing());
        // While the server fails, another attempt shows the upload-failure toast and still leaves
        // the activity open.
        whileServerFails(() -> {
            click(add, R.id.add_map_finish);
            waitForToast("上传失败");
            return null;
        });
        assertFalse(add.isFinishing());
    }
}
