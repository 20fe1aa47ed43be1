/*
 * Drives the security settings screen from start to finish. Each test signs in, taps through the
 * my page to the settings entry and starts the TowActivity that tap asked for. It then presses one
 * setting and checks the toast, the shared preferences or the finishing state that results. The
 * stub server that SurveyTestBase starts answers every request the screen makes.
 */
package com.example.myFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.LoginActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SecuritySettingTest extends SurveyTestBase {
    /**
     * The application context reads the same shared preference files the screen writes, so the
     * tests can check what a setting stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the security settings from the my page as the user does. */
    private static TowActivity open() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        click(main, R.id.rb_my);
        click(main, R.id.my_security_setting);
        return startNext(main, TowActivity.class);
    }

    @Test
    public void feedbackIsSentAndBackThenClosesTheScreen() throws Exception {
        TowActivity tow = open();
        click(tow, R.id.setting_opinion);
        ((EditText) tow.findViewById(R.id.opinion_fg_et)).setText("地图加载慢");
        click(tow, R.id.opinion_fg_upload);
        waitForToast("上传成功------------地图加载慢");
        // After the upload, a null lookup shows that the feedback page's editor is no longer in
        // the view tree. The back press that follows then finishes the activity itself.
        assertNull(tow.findViewById(R.id.opinion_fg_et));
        tow.onBackPressed();
        assertTrue(tow.isFinishing());
    }

    @Test
    public void checkingForUpdatesComparesTheServersVersionWithTheApps() throws Exception {
        TowActivity tow = open();
        click(tow, R.id.setting_check_for_updates);
        waitForToast("当前版本是最新版");
        // The test lowers the installed versionName in Robolectric's package manager, so the
        // server's version now compares as newer. The same button then gives the update toast
        // instead of the up-to-date one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        click(tow, R.id.setting_check_for_updates);
        waitForToast("更新版本");
    }

    @Test
    public void theImageCachesAreCleared() throws Exception {
        click(open(), R.id.setting_delete_cache);
        waitForToast("缓存已清空");
    }

    @Test
    public void loggingOutClearsTheTokenAndOpensSignIn() throws Exception {
        TowActivity tow = open();
        click(tow, R.id.my_security_outlogin);
        // The default "x" makes this check meaningful: an absent key would return "x", so the
        // assertion passes only if the token was written as an empty string.
        assertEquals("", app.getSharedPreferences("tokensp", 0).getString("token", "x"));
        startNext(tow, LoginActivity.class);
    }

    @Test
    public void exitingSetsTheEndFlagAndClosesTheScreen() throws Exception {
        TowActivity tow = open();
        click(tow, R.id.my_security_outsys);
        // The default is empty, so the assertion passes only if logging out stored "key" under
        // "key".
        assertEquals("key", app.getSharedPreferences("outkey", 0).getString("key", ""));
        assertTrue(tow.isFinishing());
    }
}
