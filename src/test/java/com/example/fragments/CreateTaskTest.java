/*
 * Drives the create-task form in ContainerActivity end to end against the server that
 * SurveyTestBase runs. Each case signs in, types a name, picks a type and an operator from popup
 * lists and presses determine, then checks the started activity's extras and that tapping the task
 * in the list opens the same task. fillIn and choose reach the form through MainFragment's
 * addTaskFragment field. openFromList climbs from the row's text to its ListView to perform the
 * item click. The remaining cases cover GPS switched off, an empty field, and a server that
 * forgets the sign-in or fails; in these, no activity may start.
 */
package com.example.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.customs.TileViewLayoutActivity;
import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SurveyServer;

public class CreateTaskTest extends SurveyTestBase {

    @Test
    public void aBaiduMapTaskIsCreatedAndOpensTheMapScreen() throws Exception {
        // Type position 1 and operator position 2. The assertions below pin what those positions
        // send, such as taskTypeID "2" and operatorsID "3".
        ContainerActivity main = fillIn("望京基站", 1, 2);
        click(main, R.id.add_task_fg_custom_pic);
        click(main, R.id.add_task_fg_determine);
        // The create request completes asynchronously, so the test polls until an activity start
        // is recorded. peek leaves that start queued for startNext below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent map = shadowOf(main).peekNextStartedActivity();
        // Only the parity of mapswitch is checked, so any odd value passes.
        assertEquals(1, map.getIntExtra("mapswitch", 0) % 2);
        assertEquals(1, map.getIntExtra("taggotowactivity", 0));
        assertEquals("望京基站", map.getStringExtra("projectname"));
        assertEquals("室分勘察", map.getStringExtra("projecttype"));
        assertEquals("中国电信", map.getStringExtra("projectOperators"));
        assertEquals("2", map.getStringExtra("taskTypeID"));
        assertEquals("3", map.getStringExtra("operatorsID"));
        assertEquals(form(main).projectId, map.getStringExtra("taskid"));
        // A successful create leaves "key" stored under "key" in the tasklistkey preferences.
        assertEquals("key", main.getSharedPreferences("tasklistkey", 0).getString("key", ""));
        TowActivity tow = startNext(main, TowActivity.class);
        assertTrue(tow.getSupportFragmentManager().findFragmentById(R.id.replace_towactivity_ll) instanceof NoCustomMapFragment);
        // Opening the task from the list must pass the same task id that the create flow passed.
        assertEquals(map.getStringExtra("taskid"), openFromList(main, "望京基站", TowActivity.class).getStringExtra("taskid"));
    }

    @Test
    public void aCustomMapTaskIsCreatedAndOpensThePlanScreen() throws Exception {
        // With positions 0 and 0 and no custom-picture click, the started screen is the plan
        // screen instead of TowActivity.
        ContainerActivity main = fillIn("国贸室分", 0, 0);
        click(main, R.id.add_task_fg_determine);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent plan = shadowOf(main).peekNextStartedActivity();
        assertEquals(TileViewLayoutActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("国贸室分", plan.getStringExtra("projectName"));
        assertEquals("基站勘察", plan.getStringExtra("projectType"));
        assertEquals("中国移动", plan.getStringExtra("projectOperators"));
        assertEquals("1", plan.getStringExtra("taskTypeID"));
        assertEquals(form(main).projectId, plan.getStringExtra("taskid"));
        // A new task has no parent point, so parentid is an empty string, not null.
        assertEquals("", plan.getStringExtra("parentid"));
        startNext(main, TileViewLayoutActivity.class);
        assertEquals(plan.getStringExtra("taskid"), openFromList(main, "国贸室分", TileViewLayoutActivity.class).getStringExtra("taskid"));
    }

    @Test
    public void withGpsOffTheDialogOpensTheLocationSettings() throws Exception {
        ContainerActivity main = fillIn("望京基站", 0, 0);
        // Disabling the GPS provider on the shadow location manager makes the determine click stop
        // before any request. It shows a toast, then a dialog whose positive button starts the
        // location settings for a result.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(main, R.id.add_task_fg_determine);
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // projectId stays null because no task was created.
        assertNull(form(main).projectId);
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        ((EditText) main.findViewById(R.id.add_task_fg_project_name_et)).setText("望京基站");
        // Only the type is chosen and the operator is left unset, so the form must refuse with a
        // toast.
        choose(main, R.id.add_task_fg_radiobutton, 0);
        click(main, R.id.add_task_fg_determine);
        assertEquals("工程名称或工程类型或运营商未输入！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The server forgot the sign-in (it restarted), then fails: each create says why, and nothing opens. */
    @Test
    public void aRefusedOrFailedCreateSaysWhyAndOpensNothing() throws Exception {
        ContainerActivity main = fillIn("望京基站", 0, 0);
        server.stop();
        // Restarting the server on the same proxy port drops its sessions. The app's saved token
        // is then unknown, so the first create gets the sign-in-lost toast.
        server = SurveyServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
        click(main, R.id.add_task_fg_determine);
        waitForToast("登录已失效，请重新登录");
        // Inside whileServerFails, every click must end with the network-error toast.
        whileServerFails(() -> {
            click(main, R.id.add_task_fg_determine);
            waitForToast("网络异常，请检查网络设置！");
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Signs in and fills the create-task form: the name typed, type and operator picked from the popup lists. */
    private static ContainerActivity fillIn(String name, int type, int operator) throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        ((EditText) main.findViewById(R.id.add_task_fg_project_name_et)).setText(name);
        // choose opens each popup with a click and clicks the item at the given position, counted
        // from 0 in list order.
        choose(main, R.id.add_task_fg_radiobutton, type);
        choose(main, R.id.add_task_fg_operators_radiobutton, operator);
        return main;
    }

    /** The task list tab, a tap on the task's row: the intent of the screen it opens, which must be of the given type. */
    private static Intent openFromList(ContainerActivity main, String name, Class<?> screen) throws Exception {
        click(main, R.id.rb_record);
        waitFor(() -> findByText(main.getWindow().getDecorView(), name) != null);
        View row = findByText(main.getWindow().getDecorView(), name);
        // Climbs from the text view to the child that the ListView holds directly, because
        // performItemClick needs that row and its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Item id 0 is passed. The following check accepts only a started intent aimed at the
        // expected screen class.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void choose(ContainerActivity main, int button, int position) {
        click(main, button);
        // The popup list belongs to the form fragment. Its shadow clicks the position, and idling
        // lets the selection handler run.
        shadowOf(form(main).popupListView).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddTaskFragment form(ContainerActivity main) {
        // MainFragment fills the replace_ll container and holds the create-task fragment in its
        // addTaskFragment field.
        return ((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.replace_ll)).addTaskFragment;
    }
}
