/*
 * Checks the personal-data screen, opened from the my page, against the profile sign-in saved. It
 * covers the avatar change through album or camera, then crop, then upload, and the phone number
 * and password changes made through edit dialogs. Changes are confirmed on the server: by polling
 * the uploaded face picture, or by signing in again and reading the refreshed preferences. Server
 * state outlives each test, so the password test sets the seed password back at its end.
 */
package com.example.myFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

public class PersonalDataTest extends SurveyTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens personal data from the my page as the user does. */
    private static TowActivity open(ContainerActivity main) {
        click(main, R.id.rb_my);
        click(main, R.id.my_info);
        // The my tab must be selected before the personal-data row is reachable; startNext then
        // builds the TowActivity that the click asked for.
        return startNext(main, TowActivity.class);
    }

    /** Types into the open edit dialog and confirms it. */
    private static void confirm(int[] fields, String[] values, int ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // fields and values are paired by index; fields.length governs, so a longer values array
        // is never fully read.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(ok).performClick();
    }

    @Test
    public void personalDataShowsTheSavedProfile() throws Exception {
        TowActivity tow = open(signIn("surveyor", "survey123"));
        assertEquals("张测量", text(tow, R.id.my_info_name));
        assertEquals("男", text(tow, R.id.my_info_sex));
        assertEquals("测绘一部", text(tow, R.id.my_info_department));
        assertEquals("城市规划设计院", text(tow, R.id.my_info_office));
        assertEquals("13800000000", text(tow, R.id.my_info_mobile));
        assertEquals("010-88886666", text(tow, R.id.my_info_office_phone));
        assertEquals("http://203.0.113.1:8585/UploadFile/Face/1001.jpg", MyAreaTest.avatar(tow, R.id.my_info_head_iv));
        click(tow, R.id.my_personal_data_fragment_return);
        assertTrue(tow.isFinishing());
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedSavedAndShownOnReturn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone has its storage mounted
        signIn("surveyor", "survey123");
        // The test builds its own ContainerActivity so it keeps the controller, which it needs to
        // pause and resume later to refresh the my page.
        ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup();
        TowActivity tow = open(main.get());
        click(tow, R.id.my_info_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_dicm).performClick();
        Intent pick = shadowOf(tow).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The result is delivered straight away without lifecycle steps, and the screen answers by
        // starting a crop on the picked uri.
        shadowOf(tow).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(tow).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop answers with a 150x150 bitmap in the "data" extra, as a system crop returns it.
        shadowOf(tow).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        URL face = new URL("http://203.0.113.1:8585/UploadFile/Face/1001.jpg");
        // Polls the server's face picture until it reads 150 px wide, proving the cropped picture
        // replaced the one at the avatar address.
        waitFor(() -> ImageIO.read(face).getWidth() == 150);
        String local = app.getSharedPreferences("userFacelChangeSP", 0).getString("userFacelChange", "");
        // The local copy's uri is saved in "userFacelChangeSP", and the file behind it must be
        // non-empty.
        assertTrue(new File(Uri.parse(local).getPath()).length() > 0);
        assertEquals(local, MyAreaTest.avatar(tow, R.id.my_info_head_iv));
        click(tow, R.id.my_personal_data_fragment_return);
        // Pausing and resuming the my page makes it reread the saved avatar, which must now be the
        // local copy.
        main.pause().resume();
        assertEquals(local, MyAreaTest.avatar(main.get(), R.id.my_new_head_iv));
    }

    @Test
    public void aCameraPictureIsCropped() throws Exception {
        TowActivity tow = open(signIn("surveyor", "survey123"));
        click(tow, R.id.my_info_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_camera).performClick();
        Intent capture = shadowOf(tow).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera answers with no data; the screen must crop the file named in EXTRA_OUTPUT
        // instead.
        shadowOf(tow).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(tow).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
    }

    @Test
    public void theMobileAndOfficeNumbersAreChangedOnTheServer() throws Exception {
        TowActivity tow = open(signIn("surveyor", "survey123"));
        click(tow, R.id.my_info_mobile);
        confirm(new int[] {R.id.dialog_username}, new String[] {"13911112222"}, R.id.change_username_determine);
        waitForToast("手机号修改成功");
        click(tow, R.id.my_info_office_phone);
        confirm(new int[] {R.id.dialog_username}, new String[] {"010-55556666"}, R.id.change_username_determine);
        waitForToast("办公号码修改成功");
        assertEquals("13911112222", text(tow, R.id.my_info_mobile));
        // Signing in again reloads the profile from the server into preferences, proving the
        // server stored both numbers and not just the screen.
        signIn("surveyor", "survey123");
        assertEquals("13911112222", app.getSharedPreferences("usermtellsp", 0).getString("usermtell", ""));
        assertEquals("010-55556666", app.getSharedPreferences("usertellsp", 0).getString("usertell", ""));
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        TowActivity tow = open(signIn("surveyor", "survey123"));
        int[] fields = {R.id.dialog_old_passwd, R.id.dialog_new_passwd};
        click(tow, R.id.my_info_check_passwd);
        confirm(fields, new String[] {"wrong", "new pass&1"}, R.id.change_passwd_determine);
        // A wrong old password is refused by the server, and the password stays unchanged.
        waitForToast("原密码不正确");
        click(tow, R.id.my_info_check_passwd);
        confirm(fields, new String[] {"survey123", "new pass&1"}, R.id.change_passwd_determine);
        waitForToast("密码修改成功");
        // The new password holds a space and &, so signing in with it checks that the change was
        // encoded intact.
        TowActivity again = open(signIn("surveyor", "new pass&1"));
        click(again, R.id.my_info_check_passwd);   // back to the seed password for the other tests
        confirm(fields, new String[] {"new pass&1", "survey123"}, R.id.change_passwd_determine);
        waitForToast("密码修改成功");
    }
}
