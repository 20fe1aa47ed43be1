/*
 * Drives the track tabs of TowActivity through their buttons and checks what they leave behind:
 * toasts, the "switch" preference, the upload fragment's receiver, the overlays on
 * NoCustomMapFragment.baiduMap and the upload thread. Every test must call openMap first, since
 * only it sets tow and screen. The two query tests differ only in whether a trace was started and
 * stopped before the query, which decides between one dot and none.
 */
package com.example.yingyan.trackshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Dot;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.example.fragments.MapSurveyTest;
import com.example.fragments.NoCustomMapFragment;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;
import com.example.yingyan.trackutils.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The track upload and track query tabs under the Baidu-map survey screen, with the trace SDK stand-in. */
public class TrackTest extends SurveyTestBase {
    /**
     * Robolectric's application, used only to read the preferences that the start and end buttons
     * change.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Both this and screen are set by openMap; a test that skips it fails on null.
     */
    TowActivity tow;
    MapSurveyTest screen;

    @Test
    public void startingAndStoppingTheTraceShowsTheServicesAnswers() throws Exception {
        openMap();
        click(tow, R.id.btn_trackUpload1);
        assertEquals(View.VISIBLE, tow.findViewById(R.id.start_s).getVisibility());
        click(tow, R.id.start_s);
        // The default "" makes a missing entry fail here too, so starting must store the value
        // "switch" itself.
        assertEquals("switch", app.getSharedPreferences("payinginsertpasswd", 0).getString("switch", ""));
        assertEquals(View.VISIBLE, tow.findViewById(R.id.end_s).getVisibility());
        assertEquals(View.GONE, tow.findViewById(R.id.start_s).getVisibility());
        assertTrue(registered());
        waitForToast("开启轨迹服务回调接口消息 [消息编码 : 0，消息内容 : 开启轨迹服务成功]");
        // the fix of the start second is drawn too
        waitFor(() -> NoCustomMapFragment.baiduMap.getOverlays().size() == 1);
        click(tow, R.id.end_s);
        waitForToast("停止轨迹服务成功");
        // The default is now "x", so this passes only if stopping writes an empty string under
        // "switch"; removing the entry would return "x" and fail.
        assertEquals("", app.getSharedPreferences("payinginsertpasswd", 0).getString("switch", "x"));
        assertEquals(View.VISIBLE, tow.findViewById(R.id.start_s).getVisibility());
        assertFalse(registered());
        // closing the screen ends its upload thread
        List<Fragment> fragments = tow.getSupportFragmentManager().getFragments();
        List<Thread> threads = new ArrayList<>();
        // Thread.getAllStackTraces covers every live thread in the JVM, so upload threads left by
        // earlier tests are filtered out by checking that their fragment belongs to this activity.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof TraceUploadThread && fragments.contains(((TraceUploadThread) t).fragment)) {
                threads.add(t);
            }
        }
        assertEquals(1, threads.size());
        // Destroys the activity through MapSurveyTest's controller; the next lines then expect its
        // upload thread to end.
        screen.controller.destroy();
        // Waits at most 10 s, so a thread that never ends fails the assertion below instead of
        // hanging the run.
        threads.get(0).join(10000);
        assertFalse(threads.get(0).isAlive());
    }

    @Test
    public void queryingADayShowsItsTrackOnTheMap() throws Exception {
        openMap();
        click(tow, R.id.btn_trackUpload1);
        click(tow, R.id.start_s);
        click(tow, R.id.end_s);
        click(tow, R.id.btn_trackQuery1);
        pickToday();
        int[] today = DateUtils.splitDate(DateUtils.getCurrentDate(), "-");
        // DateUtils.splitDate gives ints, so the label must show month and day without leading
        // zeros, for example 3 rather than 03.
        assertEquals(" 当前日期 : " + today[0] + "-" + today[1] + "-" + today[2] + " ",
                ((TextView) tow.findViewById(R.id.tv_query_date)).getText().toString());
        // showedToast looks only at toasts already shown, without waiting, so it relies on
        // pickToday having idled the main looper.
        assertTrue(ShadowToast.showedToast("正在查询历史轨迹，请稍候"));
        List<Overlay> track = NoCustomMapFragment.baiduMap.getOverlays();
        assertEquals(1, track.size());
        LatLng point = ((Dot) track.get(0)).getCenter();
        assertEquals(MapSurveyTest.HOME.latitude, point.latitude, 1e-9);
        // a tap on the track is no survey point's tap: no info window opens
        screen.tapAt(point);
        assertNull(tow.findViewById(R.id.infowindow_deleteone));
    }

    @Test
    public void aDayWithoutTrackSaysSo() throws Exception {
        openMap();
        click(tow, R.id.btn_trackQuery1);
        pickToday();
        waitForToast("当前查询无轨迹点");
        assertEquals(0, NoCustomMapFragment.baiduMap.getOverlays().size());
    }

    void openMap() throws Exception {
        screen = new MapSurveyTest();
        screen.openNewTask();
        tow = screen.tow;
    }

    /** Opens the date dialog and confirms the date it offers (today). */
    void pickToday() throws Exception {
        click(tow, R.id.btn_query_date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findByText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Runs the main-looper work that the confirmation posted, so the query and its toast
        // happen before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the upload tab's screen receiver is registered. */
    boolean registered() {
        // Compares by identity, so only the very receiver object the upload fragment holds counts;
        // fragments of other types are skipped.
        for (Fragment f : tow.getSupportFragmentManager().getFragments()) {
            for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (f instanceof TrackUploadFragment && w.broadcastReceiver == ((TrackUploadFragment) f).receiver) {
                    return true;
                }
            }
        }
        return false;
    }
}
