/*
 * Boots the app once for a person to look at and prints its first screen. The server runs only for
 * the length of start(), and the native-library folder is set on the application before the
 * activity is built, so the activity's setup already sees it. print walks the view tree depth
 * first, one line per visible TextView.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.SurveyServer;

/**
 * The start (README): the host's part only. It starts the server stand-in on the proxy port, gives the application the
 * native-library folder a device has, opens the manifest's launcher activity under Robolectric and prints the texts of
 * its visible views. Not a test: surefire's default includes leave it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Needs -Dhttp.proxyPort; without it parseInt gets null and throws NumberFormatException.
        SurveyServer server = SurveyServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
        File lib = new File("target/native-libs");
        lib.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws NullPointerException if the manifest has no launcher activity, and
        // ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never printed,
        // even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null && text.length() == 0 ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
