/*
 * Holds the app-wide tracking setup. onCreate initializes the map SDK, builds the trace client and
 * the Trace for this device, sets high-accuracy location mode, and creates the toast handler. The
 * map view and its map arrive later through setMapView, so getMapView and getBaiduMap return null
 * until then. The getters hand these shared objects to callers.
 */
package com.example.yingyan.trackshow;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LocationMode;
import com.baidu.trace.Trace;

public class TrackApplication extends Application {

    // 上下文
    Context appContext = null;

    /**
     * 轨迹服务端ID
     */
    private  int serviceId = 124894;
    /**
     * Entity标识
     */

    private  String imei = readImei(this);
    private  Trace trace = null;
    private  LBSTraceClient traceClient = null;
    /**
     * 轨迹服务类型
     */
    private  int traceType = 2;
    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private TrackHandler handler = null;

    /**
     * Returns the device id from the telephony service, or the text NULL when the lookup throws,
     * for example on a SecurityException.
     */
    protected static String readImei(Context context) {
        String imei = "NULL";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (Exception e) {
            System.out.println("获取IMEI码失败");
        }
        return imei;
    }

    public Trace getTrace() {
        return trace;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        // Caches the view's map, so getBaiduMap reflects the view most recently passed in.
        baiduMap = this.mapView.getMap();
        // 不显示缩放控件
        this.mapView.showZoomControls(false);
    }

    public LBSTraceClient getTraceClient() {
        return traceClient;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getImei() {
        return imei;
    }

    public Handler getHandler() {
        return handler;
    }

    public MapView getMapView() {
        return mapView;
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SDKInitializer.initialize(this);
        traceClient =new LBSTraceClient(appContext);
        // The device id can only be read once the base context is attached.
        imei = readImei(this);
        // The Trace is built from serviceId, imei and traceType.
        trace = new Trace(appContext, serviceId, imei, traceType);
        // 设置定位模式
        traceClient.setLocationMode(LocationMode.High_Accuracy);

        // Created last; the handler keeps only a weak reference to this application.
        handler = new TrackHandler(this);


    }


}
