/*
 * Map screen for saving favourite points. A long press stores the position through FavoriteManager
 * and redraws all saved favourites as markers, and tapping a marker centres the map and shows an
 * info window. A LocationClient started in onCreateView reports fixes through
 * YesMapLocationListener to onLocationReceived, which moves the map to the fix and drops a
 * location marker. The map view follows onResume and onPause. onStop releases the favourite
 * manager, icon, location client and map view, then finishes the activity.
 */
package com.example.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.favorite.FavoritePoiInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.mymapsurvey.R;
import com.example.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class YesCustomMapFragment extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMarkerClickListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    private View infoWindowView;
    /**
     * Id string of the last tapped favourite marker; tapping a location marker leaves it
     * unchanged.
     */
    private String selectedId;
    private YesCustomMapFragment spareFragment;

    boolean logEnabled = true;
    //锚点集合
    List<Marker> markers = new ArrayList<>();
    /**
     * Shared icon for favourite markers, recycled in onStop.
     */
    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    //定位
    private LocationClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.yes_custom_map_fragment, container, false);
        //返回键回调
        ImageView btnReturn = (ImageView) v.findViewById(R.id.yes_custom_map_fg_return);
        btnReturn.setOnClickListener(new YesBackClickListener(this));
        LogUtil.log(logEnabled, "onCreateView11111", "");

        //收藏坐标点弹窗
        infoWindowView = getActivity().getLayoutInflater().inflate(R.layout.activity_favorite_infowindow, null, false);
        //地图
        mapView = (MapView) v.findViewById(R.id.yes_mapView);
        // The map, its listeners, FavoriteManager and location are set up here in that order;
        // FavoriteManager stays initialised until onStop destroys it.
        baiduMap = mapView.getMap();
        //地图的一些监听事件
        baiduMap.setOnMapLongClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);

        //收藏初始化
        FavoriteManager.getInstance().init();
        //开启定位
        startLocation(baiduMap);
        LogUtil.log(logEnabled, "onCreateView", "");

        spareFragment = new YesCustomMapFragment();
        return v;
    }


    /**
     * 开启定位
     */
    public void startLocation(BaiduMap baiduMap) {
        // Each call creates and starts a new client on the application context; onStop stops only
        // the client held in this field.
        client = new LocationClient(getContext().getApplicationContext());
        YesMapLocationListener yesMapLocationListener = new YesMapLocationListener(this);

        client.registerLocationListener(yesMapLocationListener);
        client.start();
    }

    //地图长按事件，添加类型收藏列表
    @Override
    public void onMapLongClick(LatLng point) {
        // Every long press adds a favourite, redraws all favourites and reports success or failure
        // with a toast.
        addFavoritePoint(point);
        LogUtil.log(logEnabled, "onMapLongClick----point" + point, "");
    }

    //地图pio点击回调
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        LogUtil.log(logEnabled, "onMapPoiClick", "");
        return false;
    }

    //地图点击的回调
    @Override
    public void onMapClick(LatLng point) {
        LogUtil.log(logEnabled, "onMapClick", "");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtil.log(logEnabled, "getAllMarker", "");
        // Any open window is hidden first, so at most one info window shows at a time.
        baiduMap.hideInfoWindow();
        if (marker == null) {
            return false;
        }
        InfoWindow infoWindow = new InfoWindow(infoWindowView, marker.getPosition(), -47);
        baiduMap.showInfoWindow(infoWindow);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        baiduMap.setMapStatus(msu);
        //定位锚点没有附加信息
        Bundle extraInfo = marker.getExtraInfo();
        // Markers added by addLocationMarker have no extras, so tapping them keeps the previous
        // selectedId.
        if (extraInfo != null) {
            selectedId = extraInfo.getString("id");
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The MapView is paused and resumed together with the fragment.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Everything acquired in onCreateView is released here and the activity is finished, so a
        // stop ends this screen rather than pausing it.
        FavoriteManager.getInstance().destroy();
        bitmapDescriptor.recycle();
        client.stop();

        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        getActivity().finish();
        super.onStop();
    }

    //从收藏管理器中加载锚点
    private void loadFavoriteMarkers() {
        LogUtil.log(logEnabled, "getAllMarker", "");
        // The map is cleared before the list is read, so location markers are removed too, and an
        // empty list leaves a blank map.
        baiduMap.clear();
        List<FavoritePoiInfo> favoritePoiInfoList = FavoriteManager.getInstance().getAllFavPois();
        if (favoritePoiInfoList == null || favoritePoiInfoList.size() == 0) {
            Toast.makeText(getActivity(), "没有收藏点", Toast.LENGTH_LONG).show();
            return;
        }
        // markers is rebuilt from scratch to mirror the overlays drawn below.
        markers.clear();
        for (int i = 0; i < favoritePoiInfoList.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).position(favoritePoiInfoList.get(i).getPt());
            Bundle bundle = new Bundle();
            // Each marker carries the favourite's id under "id", which onMarkerClick reads into
            // selectedId.
            bundle.putString("id", favoritePoiInfoList.get(i).getID());
            markerOptions.extraInfo(bundle);
            markers.add((Marker) (baiduMap.addOverlay(markerOptions)));
        }
    }

    //地图添加锚点的方法
    private void addFavoritePoint(LatLng point) {
        LogUtil.log(logEnabled, "initMarker----point" + point, "");
        FavoritePoiInfo favoritePoiInfo = new FavoritePoiInfo();
        try {
            // The point makes a round trip through String and back to the same double values; the
            // catch turns any failure in this block into an error toast.
            String lat = String.valueOf(point.latitude);
            String lng = String.valueOf(point.longitude);
            LogUtil.log(logEnabled, "initMarker----point" + lat + "----" + lng, "");
            favoritePoiInfo.pt(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
            // A return value of 1 from add counts as success, and only then are all favourites
            // reloaded onto the map.
            if (FavoriteManager.getInstance().add(favoritePoiInfo) == 1) {
                loadFavoriteMarkers();
                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "坐标解析错误", Toast.LENGTH_LONG).show();
        }
    }

    //供定位监听回调使用
    static void onLocationReceived(YesCustomMapFragment fragment, BDLocation location) {
        // Package-visible static entry point through which the location listener reaches the
        // private showLocation.
        fragment.showLocation(location);
    }

    //地图移动到当前定位处
    private void showLocation(BDLocation bdLocation) {
        // Every fix, not only the first, recentres the map at zoom 18 and adds another location
        // marker.
        LogUtil.log(logEnabled, "showLocation", "");
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);

        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .longitude(longitude)
                .latitude(latitude)
                .direction(bdLocation.getDirection())
                .build();
        baiduMap.setMyLocationData(locationData);
        MapStatus.Builder status = new MapStatus.Builder().target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()));
        //添加位置锚点
        addLocationMarker(bdLocation);
    }


    private void addLocationMarker(BDLocation bdLocation) {
        LogUtil.log(logEnabled, "markerLocation", "");
        // A new descriptor is made for each marker, separate from the shared one recycled in
        // onStop.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        // The overlay is added without extras and is not stored in markers; the clear in the next
        // loadFavoriteMarkers removes it.
        baiduMap.addOverlay(options);
    }

}
