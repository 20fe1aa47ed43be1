/*
 * Picks a date and draws that day's history track as dots on the map held by TrackApplication.
 * query opens the date picker with the remembered date or today's. queryTrack asks the trace
 * client for points between startTime and endTime and stores the reply in trackPoints. refresh
 * draws the stored points and centres on the last one. The date and time fields are
 * package-visible so the callback objects given this fragment can share them.
 */
package com.example.yingyan.trackshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.OnTrackListener;
import com.example.mymapsurvey.R;
import com.example.yingyan.trackutils.DatePickerDialog;
import com.example.yingyan.trackutils.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹查询：选择日期后查询这一天的历史轨迹，把轨迹点画在地图上
 */
public class TrackQueryFragment extends Fragment {

    /**
     * 0 查询历史轨迹，其他值查询纠偏后的历史轨迹（只影响提示文字）
     */
    static int trackMode = 0;

    /**
     * year 0 means no date has been chosen yet; query then fills in today's date.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    /**
     * Query bounds passed to queryHistoryTrack. This class never writes them, so they stay 0 until
     * assigned from elsewhere in the package.
     */
    int startTime = 0;
    int endTime = 0;
    TextView dateText;
    TrackApplication trackApp;
    /**
     * 最近一次查询到的轨迹点，切换页签后由 refresh() 重新画出
     */
    private JSONArray trackPoints;

    /**
     * The track always comes from TrackApplication's trace, so the key is not kept.
     */
    public static TrackQueryFragment newInstance(String trackKey) {
        return new TrackQueryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context must be a TrackApplication or this cast throws. It supplies the
        // trace client, service id, IMEI and map.
        trackApp = (TrackApplication) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trackquery, container, false);
        dateText = (TextView) view.findViewById(R.id.tv_query_date);
        view.findViewById(R.id.btn_query_date).setOnClickListener(new QueryClickListener(this));
        return view;
    }

    /**
     * 选择日期，选好后由 DateParseCallback 和 TrackQueryCallback 查询那一天的轨迹
     */
    void query() {
        if (year == 0) {
            // Only the first three parts of the split current date are used, as year, month and
            // day.
            int[] today = DateUtils.splitDate(DateUtils.getCurrentDate(), "-");
            year = today[0];
            month = today[1];
            day = today[2];
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // DatePickerDialog here is the trackutils class rather than the framework one. It takes
        // both callbacks, the starting date and the screen size.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DateParseCallback(this), new TrackQueryCallback(this),
                year, month, day, metrics.widthPixels, metrics.heightPixels, "选择日期", 1);
        dialog.show();
    }

    /**
     * 查询 startTime 到 endTime 的历史轨迹
     */
    void queryTrack(int processed, String processOption) {
        trackApp.getTraceClient().queryHistoryTrack(trackApp.getServiceId(), trackApp.getImei(), 0, processed, processOption,
                startTime, endTime, 5000, 1, new OnTrackListener() {
                    @Override
                    public void onRequestFailedCallback(String message) {
                        // Toasts go through the application context, which stays valid even if the
                        // fragment has been detached by the time the reply arrives.
                        Toast.makeText(trackApp, "查询历史轨迹失败 : " + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onQueryHistoryTrackCallback(String message) {
                        try {
                            // A reply without a points array throws before the assignment, so
                            // trackPoints keeps the previous track.
                            trackPoints = new JSONObject(message).getJSONArray("points");
                        } catch (JSONException e) {
                            Toast.makeText(trackApp, "查询历史轨迹失败 : " + message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty array still replaces the old points. When the fragment is
                        // visible the map is cleared, and refresh then draws nothing.
                        if (trackPoints.length() == 0) {
                            Toast.makeText(trackApp, "当前查询无轨迹点", Toast.LENGTH_SHORT).show();
                        }
                        // 已切换到轨迹上传页签时只保存结果，回到本页签时 refresh() 再画
                        if (!isHidden()) {
                            // Clearing first removes the previous track's dots, since
                            // addTrackPoints only adds overlays.
                            trackApp.getBaiduMap().clear();
                            refresh();
                        }
                    }
                });
    }

    /**
     * 地图在切换页签时被清空，这里把最近一次查询到的轨迹重新画上
     */
    public void refresh() {
        // No query yet or an empty reply leaves the map and its position unchanged.
        if (trackPoints == null || trackPoints.length() == 0) {
            return;
        }
        try {
            LatLng last = addTrackPoints(trackApp.getBaiduMap(), trackPoints, 0);
            // Centres the map on the last point in the array, where the drawn track ends.
            trackApp.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newLatLng(last));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从 from 开始，给历史轨迹应答里的每个点 {"location":[经度,纬度]} 画一个圆点，返回最后一个点。
     * Dots, not markers: the map's marker listener takes every marker for a survey point.
     */
    static LatLng addTrackPoints(BaiduMap map, JSONArray points, int from) throws JSONException {
        LatLng latLng = null;
        for (int i = from; i < points.length(); i++) {
            JSONArray location = points.getJSONObject(i).getJSONArray("location");
            // Location order is longitude then latitude, so [116.4, 39.9] becomes LatLng(39.9,
            // 116.4).
            latLng = new LatLng(location.getDouble(1), location.getDouble(0));
            map.addOverlay(new DotOptions().center(latLng));
        }
        // Returns null when from is at or past the end; refresh avoids this by returning early on
        // an empty array.
        return latLng;
    }
}
