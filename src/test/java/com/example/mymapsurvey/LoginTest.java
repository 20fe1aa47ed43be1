/*
 * Tests the login screen against the stub server. It covers a successful sign-in and everything
 * that sign-in stores, a rejected password, an unreachable server, empty fields, and the
 * remembered account. Most tests build a LoginActivity, fill its two fields and call loginBtn
 * directly. They then wait for a toast, because the answer comes back on another thread. A
 * successful sign-in goes through the base class's signIn, which returns the main screen.
 */
package com.example.mymapsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.example.testing.SurveyTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LoginTest extends SurveyTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signingInSavesTheProfileAndListsAndOpensTheMainScreen() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        assertNotNull(main);
        // A non-empty token shows that the sign-in answer was stored before the main screen
        // opened.
        assertFalse(app.getSharedPreferences("tokensp", 0).getString("token", "").isEmpty());
        assertEquals("张测量", app.getSharedPreferences("usernamelsp", 0).getString("usernamel", ""));
        assertEquals("机房,天线,铁塔,电源", app.getSharedPreferences("surveyTargetsp", 0).getString("surveyTarget", ""));
        // The project types are read from the XML file that sign-in writes under the app's
        // external files folder "ProjectTypeXml".
        String types = new String(Files.readAllBytes(new File(app.getExternalFilesDir("ProjectTypeXml"), "ProjectType.xml").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(types.contains("<ProjectTypeXml>机房勘察</ProjectTypeXml>"));
        assertTrue(new File(app.getExternalFilesDir("ProjectTypeXml"), "Operator.xml").exists());
        // Finding R.id.rg shows that the main screen's layout was inflated.
        assertNotNull(main.findViewById(R.id.rg));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("surveyor");
        ((EditText) login.findViewById(R.id.login_passwd_et)).setText("wrong");
        // loginBtn is called with a null view, so the test relies on the handler not reading its
        // View argument.
        login.loginBtn(null);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // The token keeps its empty default, so a rejected sign-in stores nothing.
        assertEquals("", app.getSharedPreferences("tokensp", 0).getString("token", ""));
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheNetworkToast() throws Exception {
        // Stopping the stub leaves the proxy port closed, so the app's request fails. startServer
        // in the finally block brings the stub back for later tests.
        server.stop();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.login_account_et)).setText("surveyor");
            ((EditText) login.findViewById(R.id.login_passwd_et)).setText("survey123");
            login.loginBtn(null);
            waitForToast("网络异常，请检查网络设置！");
            assertFalse(login.isFinishing());
        } finally {
            startServer();
        }
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginBtn(null);
        waitForToast("用户名或密码不能为空");
        // No next activity was asked for, so empty fields stop sign-in before the main screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theRememberedAccountAndPasswordAreFilledIn() throws Exception {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.login_account_et)).setText("surveyor");
        ((EditText) first.findViewById(R.id.login_passwd_et)).setText("survey123");
        ((android.widget.CheckBox) first.findViewById(R.id.login_agree)).setChecked(true);
        first.loginBtn(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A second LoginActivity, created afresh, must show the remembered account and password in
        // its fields.
        assertEquals("surveyor", ((EditText) again.findViewById(R.id.login_account_et)).getText().toString());
        assertEquals("survey123", ((EditText) again.findViewById(R.id.login_passwd_et)).getText().toString());
    }
}
