/*
 * Starts and stops the trace service from the map page's shared start and stop buttons and, while
 * this tab shows, keeps drawing the points the service has recorded. showNewPoints runs on
 * TraceUploadThread and queries the trace client from one second after shownTime up to now. Each
 * answer draws the points and moves shownTime to the newest point's time, so the next query asks
 * only for later points. startTrace and refresh pull shownTime back so the whole run since the
 * start is drawn again. Failures reach TraceMessageHandler as messages with what -1.
 */
package com.example.yingyan.trackshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.OnTrackListener;
import com.example.fragments.NoCustomMapFragment;
import com.example.mymapsurvey.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹上传：开启、停止轨迹服务（按钮是地图页的 start_s / end_s），
 * 在本页签显示时把轨迹服务记录下来的点画在地图上
 */
public class TrackUploadFragment extends Fragment {

    /**
     * 地图页的页签监听设置：当前选中的是轨迹上传页签
     */
    public static boolean uploadSelected = false;

    /**
     * Application object that supplies the trace client, the trace, the service id, the entity
     * passed as getImei() and the Baidu map drawn on here; onCreate casts the application context
     * to it.
     */
    TrackApplication trackApp;
    /**
     * TraceMessageHandler bound to this fragment; query failures reach it as messages with what -1
     * and the text as obj.
     */
    Handler handler;
    /**
     * Not owned here: onCreateView takes NoCustomMapFragment's static buttons, so that fragment's
     * views must exist first or setOnClickListener throws NullPointerException.
     */
    Button startButton;
    Button stopButton;
    boolean receiverRegistered = false;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * 息屏时持有 wakeLock，让轨迹服务继续记录；亮屏时释放
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The isHeld checks keep repeated screen-off broadcasts from stacking acquires, and
            // keep release from being called on a lock that is not held, which throws for a
            // reference-counted wake lock.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    };
    /**
     * 轨迹服务已开启（TraceMessageHandler 按状态码设置）
     */
    boolean uploading = false;
    /**
     * TraceUploadThread 两次刷新之间的秒数
     */
    int uploadIntervalSeconds = 5;
    private boolean tabActive = false;
    private TraceUploadThread uploadThread;
    private TextView stateText;
    /**
     * 开启轨迹服务的时间，和地图上最新一个轨迹点的时间（Unix 秒）；开启前一秒表示还没有画点，
     * 这样开启那一秒记录的点也会画上
     */
    private int traceStartTime = (int) (System.currentTimeMillis() / 1000);
    /**
     * volatile because the query answer writes it on the main thread while TraceUploadThread reads
     * it to build the next query.
     */
    private volatile int shownTime = traceStartTime - 1;

    /**
     * The trace comes from TrackApplication, so the key is not kept.
     */
    public static TrackUploadFragment newInstance(String trackKey) {
        return new TrackUploadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread starts here and not in onCreateView, so it runs for the fragment's whole life
        // rather than only while the view exists.
        trackApp = (TrackApplication) getActivity().getApplicationContext();
        handler = new TraceMessageHandler(this);
        uploadThread = new TraceUploadThread(this);
        uploadThread.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trackupload, container, false);
        stateText = (TextView) view.findViewById(R.id.tv_trace_state);
        startButton = NoCustomMapFragment.startButton;
        stopButton = NoCustomMapFragment.endButton;
        startButton.setOnClickListener(new StartTraceClickListener(this));
        stopButton.setOnClickListener(new StopTraceClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        // Only the thread's flag is cleared; the thread is not joined here.
        uploadThread.running = false;
        super.onDestroy();
    }

    /**
     * 本页签是否显示；只在显示时把轨迹点画到地图上
     */
    public void setTabActive(boolean active) {
        tabActive = active;
    }

    /**
     * 切换页签时地图被清空，下一次刷新重新画出本次轨迹服务记录的全部点
     */
    public void refresh() {
        shownTime = traceStartTime - 1;
    }

    void startTrace() {
        // Both times are reset before the start call, so the first query afterwards asks for
        // points from this start second on and never for points of an earlier run.
        traceStartTime = (int) (System.currentTimeMillis() / 1000);
        shownTime = traceStartTime - 1;
        trackApp.getTraceClient().startTrace(trackApp.getTrace(), new StartTraceCallbackListener(this));
        // The state is shown as started at once, before StartTraceCallbackListener hears back.
        setServiceState(true);
    }

    void stopTrace() {
        trackApp.getTraceClient().stopTrace(trackApp.getTrace(), new StopTraceCallbackListener(this));
    }

    /**
     * 显示轨迹服务状态；在本页签时只显示开启或停止中对应的一个按钮
     */
    void setServiceState(boolean started) {
        stateText.setText(started ? "轨迹服务已开启" : "轨迹服务未开启");
        // uploadSelected is static and set by the map page; while another tab is selected only the
        // text changes and the shared buttons are left alone.
        if (uploadSelected) {
            startButton.setVisibility(started ? View.GONE : View.VISIBLE);
            stopButton.setVisibility(started ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 轨迹服务开启时：把新记录的点全部画上
     */
    void showAllNewPoints() {
        showNewPoints(true);
    }

    /**
     * 轨迹服务未开启时：只画最新的一个点
     */
    void showLatestPoint() {
        showNewPoints(false);
    }

    /**
     * Asks the trace client for the points recorded after the newest one on the map and, while this
     * tab shows, draws them (or only the newest) and centres the map on the newest. Runs on
     * TraceUploadThread; the answer comes on the main thread.
     */
    private void showNewPoints(final boolean all) {
        // Nothing is queried while the tab is hidden, so shownTime stays put and the skipped
        // points are drawn once the tab shows again.
        if (!tabActive) {
            return;
        }
        // The window runs from shownTime + 1 to the current second: with shownTime 1000 and now
        // 1005 it asks for 1001 to 1005, so the point already drawn at 1000 is not fetched again.
        trackApp.getTraceClient().queryHistoryTrack(trackApp.getServiceId(), trackApp.getImei(), 1, 0, null,
                shownTime + 1, (int) (System.currentTimeMillis() / 1000), 5000, 1, new OnTrackListener() {
                    @Override
                    public void onRequestFailedCallback(String message) {
                        handler.obtainMessage(-1, "查询轨迹点失败 : " + message).sendToTarget();
                    }

                    @Override
                    public void onQueryHistoryTrackCallback(String message) {
                        try {
                            JSONArray points = new JSONObject(message).getJSONArray("points");
                            // tabActive is checked again because the tab may have been switched
                            // while the query was out.
                            if (!tabActive || points.length() == 0) {
                                return;
                            }
                            // The third argument is the first index to draw: for 7 points, all
                            // starts at 0, otherwise at 6, the last entry only.
                            LatLng last = TrackQueryFragment.addTrackPoints(trackApp.getBaiduMap(), points, all ? 0 : points.length() - 1);
                            trackApp.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newLatLng(last));
                            // The last array entry is taken as the newest, both for centring the
                            // map and for the next query's lower bound.
                            shownTime = points.getJSONObject(points.length() - 1).getInt("loc_time");
                        } catch (JSONException e) {
                            // An answer that is not JSON or has no points array is reported with
                            // its raw text, the same way as a failed request.
                            handler.obtainMessage(-1, "查询轨迹点失败 : " + message).sendToTarget();
                        }
                    }
                });
    }
}
