/*
 * Shared harness for the Robolectric tests. A static SurveyServer is started once per test class
 * and stopped after it, and every test gets a native library folder. The helpers drive the UI the
 * way a user would while polling the main looper until the app's network threads have answered.
 * signIn and startNext turn the intent an activity asked for into a started activity. Subclasses
 * that stop or replace server must leave one running, because stopServer and later tests use it.
 */
package com.example.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.LoginActivity;
import com.example.mymapsurvey.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.SurveyServer;

/**
 * Runs the app under Robolectric against the server stand-in, which listens on the proxy port the test JVM's
 * http.proxyHost/http.proxyPort name, so every request of the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SurveyTestBase {
    /**
     * Subclasses reassign this field when they restart the stub, and stopServer stops whichever
     * instance is current.
     */
    protected static SurveyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SurveyServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What a device has and Robolectric lacks: the application's native-library folder (Fresco's SoLoader reads it). */
    @Before
    public void giveNativeLibraryDir() {
        // The path is relative to the working directory. mkdirs makes the folder exist before its
        // path is handed to the application.
        File lib = new File("target/native-libs");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
    }

    /**
     * Runs the steps while every request gets HTTP 500 (a server error) half a second after it comes, each on its own
     * thread (so none waits behind another), and what the app shows while it waits can be seen; then starts a fresh
     * stand-in.
     */
    protected static void whileServerFails(Callable<?> steps) throws Exception {
        server.stop();
        // Binds the proxy port that the stopped stub left free. A backlog of 0 means the system
        // default.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
        failing.createContext("/", exchange -> {
            try {
                // The half-second delay keeps the app waiting long enough for the steps to see its
                // progress views.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        ExecutorService answering = Executors.newCachedThreadPool();
        failing.setExecutor(answering);
        failing.start();
        try {
            steps.call();
        } finally {
            failing.stop(0);
            // shutdownNow interrupts handlers that are still sleeping, which is why the handler
            // restores the interrupt flag. startServer then puts a fresh stub on the port.
            answering.shutdownNow();
            startServer();
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s of wall time. The main looper is idled before each
        // check, so callbacks that network threads posted run first.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Like waitFor, and lets the main looper's clock run too (the app sends some messages delayed). */
    protected static void waitWithClock(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll also advances the looper clock by 100 ms, so a message delayed by 1 s
            // comes due after about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Waits until the latest toast says the text. */
    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first visible view under root that shows the text (a button has no id in some layouts). */
    protected static View findByText(View root, String text) {
        // A view that is not visible hides its whole subtree, including children that are marked
        // visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The search goes depth-first in child order, so the first match in layout order is
        // returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findByText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in on the login screen as a user would; returns the main screen it opens. */
    protected static ContainerActivity signIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_passwd_et)).setText(password);
        findByText(login.getWindow().getDecorView(), "登录").performClick();
        // The wait ends once login asks for a next screen or finishes. A rejected sign-in that
        // does neither times out and fails the test.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        // Returns null when login finished without asking for a next screen.
        return next == null ? null : Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
    }

    /** Starts the activity the given one asked for, as the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the queue, even when the test then fails
        // because the intent is for another activity.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
