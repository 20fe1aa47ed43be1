/*
 * Checks the my page after sign-in: the profile name and department from the saved sign-in data,
 * the avatar address, and that each row opens TowActivity with its own tag. The avatar helper is
 * shared with PersonalDataTest.
 */
package com.example.myFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;

public class MyAreaTest extends SurveyTestBase {
    /**
     * The picture address an avatar view was given (its controller's request names it). Fresco cannot load the picture
     * here: its byte pool needs the imagepipeline native library, built only for Android.
     */
    static String avatar(Activity activity, int id) {
        String controller = String.valueOf(((SimpleDraweeView) activity.findViewById(id)).getController());
        // Cuts the text between "uri=" and ", cacheChoice" out of the controller's toString; if
        // either marker is missing, substring throws instead of returning.
        return controller.substring(controller.indexOf("uri=") + 4, controller.indexOf(", cacheChoice"));
    }

    @Test
    public void theMyPageShowsTheProfileAndAvatarAndOpensItsScreens() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        click(main, R.id.rb_my);
        assertEquals("张测量", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
        assertEquals("测绘一部", ((TextView) main.findViewById(R.id.my_office_name)).getText().toString());
        assertEquals("http://203.0.113.1:8585/UploadFile/Face/1001.jpg", avatar(main, R.id.my_new_head_iv));
        int[] rows = {R.id.my_info, R.id.my_history_record, R.id.my_security_setting, R.id.my_sys_message};
        // Paired with rows by index: each row must start TowActivity with this tag in the
        // "taggotowactivity" extra.
        int[] tags = {3, 5, 6, 8};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // getNextStartedActivity consumes the intent, so each pass sees only the one its own
            // click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(TowActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tags[i], next.getIntExtra("taggotowactivity", 0));
        }
        click(main, R.id.my_fragment_return);
        assertTrue(main.isFinishing());
    }
}
