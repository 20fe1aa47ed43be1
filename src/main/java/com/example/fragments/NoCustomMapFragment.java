/*
 * Loads a survey task's anchor points from a server, draws them as map markers that can be
 * filtered by tag, lets the user place draggable markers, and submits the points as an XML file
 * uploaded over HTTP. onCreateView reads the task arguments, sets up the map and a location
 * client, and calls requestAnchors, whose callback passes the reply to parsePoints to fill the
 * shared points list. showAllMarkers, showMarkersByTag and addMarker turn that list into markers
 * carrying id, tag and uuid extras. Submission goes from showSubmitDialog to submitOrder, which
 * writes points to xmlPath and messages the handler; uploadXml starts a worker thread, and
 * uploadFile reports back through handler messages 22 or 23. Most listeners are separate classes
 * given this fragment, so the package-private fields here are state shared with them.
 */
package com.example.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.mymapsurvey.BackHandledFragment;
import com.example.mymapsurvey.R;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;
import com.example.yingyan.trackshow.TrackApplication;
import com.example.yingyan.trackshow.TrackQueryFragment;
import com.example.yingyan.trackshow.TrackUploadFragment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class NoCustomMapFragment extends BackHandledFragment {
	TextView toolbarTextView;
	RadioButton addMarkerButton;
	private RadioButton submitButton;
	/**
	 * Static, so these views and the map belong to whichever instance last ran onCreateView and
	 * initViews.
	 */
	public static Button startButton;
	public static Button endButton;
	public static BaiduMap baiduMap = null;
	private RadioGroup bottomRadioGroup;
	private RadioButton trackUploadButton;
	private RadioButton trackQueryButton;
	TrackUploadFragment uploadFragment;
	TrackQueryFragment queryFragment;
	android.support.v4.app.FragmentManager fragmentManager;

	android.support.v7.app.AlertDialog dialog;

	LocationClient locationClient;
	/**
	 * Built with this fragment at construction and only registered with the location client inside
	 * onCreateView.
	 */
	public NoLocationListener locationListener = new NoLocationListener(this);

	MapView mapView = null;
	TrackApplication trackApp = null;
	/**
	 * addDraggableMarker places a marker only while this value is odd.
	 */
	int drawMode = 0;
	View infoWindowView;
	private BitmapDescriptor currentIcon;
	private BitmapDescriptor oneIcon;
	private BitmapDescriptor twoIcon;

	private Marker lastMarker;
	private Button infoAddButton;
	private Button infoDeleteButton;
	
	String systemTime = "";
	/**
	 * Holds "one", "tow" or "three"; "three" means every tag is shown, and onResume redraws the
	 * markers from this value.
	 */
	String taskMode = "three";// 默认模式
	String anchorTag;
	String submitMode = "";
	/**
	 * parsePoints sets this to the last parsed point's count plus one, so a last orderindex of 7
	 * gives 8.
	 */
	int nextPointId = 0; // 下个点的ID
	/**
	 * Created in onCreateView, filled by parsePoints, and read by every drawing method and by
	 * submitOrder.
	 */
	List<MarkerAnchor> points;
	List<Marker> markers = new ArrayList<Marker>();

	String sysTime;
	String projectName;
	String projectType;
	String taskId;
	String uploadUrl;
	String xmlPath;
	
	private String token;
	/**
	 * A value of "1" hides the submit, add-marker and track controls and makes the first back
	 * press finish the activity.
	 */
	String taskResult;// 任务结果标识

	private MarkerAnchor tempPoint;

	String currentTag;
	String currentUuid;
	String address;
	String queryMessage;
	String taskTypeId;
	String operatorsId;
	String projectOperators;

	boolean queryResult;
	private boolean uploadSuccess;
	String uploadMessage;
	int currentId = 0;
	int draggedAnchorId;
	String draggedAnchorUuid;
	String switchValue;
	
	boolean firstLocate=true;
	
	Handler handler;

	private boolean warnShown;
	boolean logEnabled=true;

	@Override
	protected boolean handleBackPressed(){
		// The first back press always shows the warning and returns true to consume the press;
		// later presses return false and fall through to default handling.
		if(!warnShown){
			Toast.makeText(getActivity(), "任务未提交", Toast.LENGTH_SHORT).show();
			if("1".equals(taskResult)){
				getActivity().finish();
			}
			warnShown = true;
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.no_custom_map_fragment, null);
		// Falls back to an empty token when none is stored; it is URL-encoded into both server
		// URLs.
		token = getActivity().getSharedPreferences("tokensp", getActivity().MODE_PRIVATE).getString("token", "");
		toolbarTextView = (TextView) rootView.findViewById(R.id.no_toobar_textview);
		topRemindLayout = (RelativeLayout) rootView.findViewById(R.id.top_remind_maker);
		addMarkerButton = (RadioButton) rootView.findViewById(R.id.add_maker_btn);
		addMarkerButton.setOnClickListener(new AnchorVisibilityClickListener(this));
		ImageView backButton = (ImageView) rootView.findViewById(R.id.no_custom_map_fg_return);
		submitButton = (RadioButton) rootView.findViewById(R.id.no_custom_map_submit);

		// 获取传入的参数
		sysTime = getArguments().getString("systime");
		LogUtil.log(logEnabled, "times---------NoCustom-------" + sysTime, "---------========-------");
		// getArguments() must be non-null; any missing key leaves the matching field null, and
		// null values later show up in xmlPath and in encoded URLs as "null".
		projectName = getArguments().getString("projectname");
		projectType = getArguments().getString("projecttype");
		taskId = getArguments().getString("taskid");
		projectOperators = getArguments().getString("projectOperators");
		taskTypeId = getArguments().getString("taskTypeID");
		operatorsId = getArguments().getString("operatorsID");
		taskResult=getArguments().getString("taskResult");

		if("1".equals(taskResult)){
			submitButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
		if("1".equals(taskResult)){
			addMarkerButton.setVisibility(View.GONE);
			topRemindLayout.setVisibility(View.GONE);
		}

		// Builds the XML file name from task fields; for example name P, type T, operators O and
		// time S give ".../P@T_O+S.xml" under the app's external files directory.
		xmlPath = getContext().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath())
				+ "/" + projectName + "@" + projectType + "_" + projectOperators + "+" + sysTime + ".xml";
		LogUtil.log(logEnabled, "--------========-------" + projectName, "---------========-------" + projectType);
		backButton.setOnClickListener(new NoBackClickListener(this));
		toolbarTextView.setText(projectName);

		// 重点标记部分
		infoWindowView = inflater.inflate(R.layout.activity_favorite_infowindow, null, false);
		infoAddButton = (Button)infoWindowView.findViewById(R.id.infowindow_add);
		infoDeleteButton = (Button)infoWindowView.findViewById(R.id.infowindow_deleteone);
		
		points = new ArrayList<MarkerAnchor>();

		// 百度地图部分
		mapView = (MapView) rootView.findViewById(R.id.no_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption mOption = new LocationClientOption();
		mOption.setLocationMode(LocationMode.Hight_Accuracy);
		mOption.setOpenGps(true);
		// bd09ll coordinates match what the map's LatLng values use, and a 1000 ms scan span asks
		// for a fix every second.
		mOption.setCoorType("bd09ll");
		mOption.setScanSpan(1000);
		locationClient.setLocOption(mOption);
		locationClient.start();

		// Must be set before initViews, which registers mapView with trackApp.
		trackApp = (TrackApplication) getActivity().getApplicationContext();
		mapView.showScaleControl(true);
		mapView.showZoomControls(true);
		// Padding is applied before the removal on the next line; once child 1 is removed, later
		// children shift down one index, so swapping these two calls would pad a different child.
		mapView.getChildAt(2).setPadding(0, 0, 36, 100);
		// 移除地图的第二个子控件
		mapView.removeViewAt(1);
		initViews(rootView);
		oneIcon = BitmapDescriptorFactory.fromResource(R.drawable.seek_maker);
		twoIcon = BitmapDescriptorFactory.fromResource(R.drawable.custom_maker);

		baiduMap.setOnMapClickListener(new NoMapClickListener(this));

		baiduMap.setOnMarkerClickListener(new NoMarkerClickListener(this));

		// 重点标记部分监听事件
		infoAddButton.setOnClickListener(new RecordOpenClickListener(this));
		infoDeleteButton.setOnClickListener(new DeletePointClickListener(this));

		setupCheckListener(rootView);

		handler = new Handler(Looper.getMainLooper());
		// UpdateHandler is the handler that receives messages 1, 22 and 23 from submitOrder and
		// uploadFile.
		handler = new UpdateHandler(this);
		// Asynchronous: points stays empty until the callback runs parsePoints, so drawing before
		// then shows the empty-list toast.
		requestAnchors();
		submitButton.setOnClickListener(new SubmitClickListener(this));

		return rootView;
	}
	
	RelativeLayout topRemindLayout;

	@Override
	public void onDestroy() {
		// Clears the "switch" value in the shared preferences file each time this fragment is
		// destroyed.
		getActivity().getSharedPreferences("payinginsertpasswd", Context.MODE_PRIVATE).edit().putString("switch", "").commit();
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		super.onDestroy();
		mapView.onDestroy();
		// 释放资源
		oneIcon.recycle();
		twoIcon.recycle();
		baiduMap.clear();
		 
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resumes both the map view held by the application object and this fragment's own view,
		// then redraws markers for the current taskMode.
		trackApp.getMapView().onResume();
		mapView.onResume();
		super.onResume();
		if ("three".equals(taskMode)) {
			showAllMarkers();
		} else {
			showMarkersByTag(taskMode);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		// Both map views write their state into the same bundle.
		trackApp.getMapView().onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so track fragments are hidden again and the tab listener is set
		// again each time the fragment becomes visible.
		checkUploadTab();
	}

	/**
	 * 为标记类型选择控件设置监听
	 * 
	 * @param view
	 */
	private void setupCheckListener(View view) {
		RadioGroup signRadioGroup = (RadioGroup) view.findViewById(R.id.no_custom_map_rg);
		signRadioGroup.setOnCheckedChangeListener(new MarkerModeCheckListener(this));
	}

	/**
	 * 向地图添加Marker点
	 * 
	 * @param icon
	 * @param mPoints
	 * @param i
	 */
	private void addMarker(BitmapDescriptor icon, List<MarkerAnchor> mPoints, int i) {
		// i must be a valid index into mPoints; the marker's extras carry the point's count under
		// "id", its tag under "tags" and its uuid under "uuid".
		MarkerOptions option = new MarkerOptions().icon(icon).position(mPoints.get(i).getPoint());
		// 将ID和点类型绑定到marker上
		Bundle bundle = new Bundle();
		bundle.putInt("id", mPoints.get(i).getCount());
		bundle.putString("tags", mPoints.get(i).getTag());
		bundle.putString("uuid", mPoints.get(i).getUuid());
		option.extraInfo(bundle);
		markers.add((Marker) baiduMap.addOverlay(option));
	}

	/**
	 * 根据不同的标签添加标记
	 * 
	 * @param tag
	 */
	void addMarkersByTag(String tag) {
		// Unlike showMarkersByTag, this does not clear the map first, so matching markers are
		// added on top of those already drawn; a tag other than "one" or "tow" reuses whatever
		// currentIcon last held.
		if (points != null && points.size() != 0) {
			for (int i = 0; i < points.size(); i++) {
				if (points.get(i).getTag().equals(tag)) {
					if (tag.equals("one")) {
						currentIcon = oneIcon;
					} else if (tag.equals("tow")) {
						currentIcon = twoIcon;
					}
					addMarker(currentIcon, points, i);
				}
			}
		} else {
			Toast.makeText(getActivity(), "没有收藏点", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 文件上传
	 */
	final void uploadFile(String RequestURL, String filePath) {
		// A random boundary keeps the separator from matching any bytes in the XML body.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		try {
			URL url = new URL(RequestURL);
			// Blocking network I/O, so this method has to be called off the main thread.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			conn.connect();

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			// Hand-built multipart body: "--boundary", a part header naming the field "file" with
			// filename test.xml, a blank line, the file bytes in 8 KB chunks, then CRLF and the
			// closing "--boundary--".
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append("test.xml").append("\""
					+ LINE_END);
			sb.append(LINE_END);
			dos.writeBytes(sb.toString());

			InputStream is = new FileInputStream(filePath);
			byte[] bytes = new byte[8192];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			System.out.println("file send to server............");
			dos.writeBytes(LINE_END);
			dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
			dos.flush();

			InputStream input = conn.getInputStream();
			InputStreamReader reader = new InputStreamReader(input, "utf-8");
			BufferedReader buffer = new BufferedReader(reader);
			String result;
			// Only the first line of the reply is read and parsed as JSON with "success" and
			// "message".
			result = buffer.readLine();
			if (result != null) {
				JSONObject js = new JSONObject(result);
				uploadSuccess = js.getBoolean("success");
				uploadMessage = js.getString("message");
				Log.d("lj", "uploadFile() returned: " + result);
				// Message 22 means success and 23 failure, each sent after 500 ms; uploadMessage
				// is set before sending so the handler can read it.
				handler.sendEmptyMessageDelayed(uploadSuccess ? 22 : 23, 500);
			} else {
				Toast.makeText(getActivity(), "" + result, Toast.LENGTH_SHORT).show();
			}

			dos.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("lj", "uploadFile() returned: " + e.getMessage());
			uploadMessage = "上传失败";
			handler.sendEmptyMessage(23);
		}

	}

	/**
	 * 请求服务器中的点数据
	 */
	private void requestAnchors() {

		PointsResponseCallback callback = new PointsResponseCallback(this);
		// parentid is sent empty; token and taskid pass through encodeParam.
		String url = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=gettaskInfo&token=" + encodeParam(token) + "&taskid="
				+ encodeParam(taskId) + "&parentid=";
		// The log swaps the encoded token for asterisks before printing.
		LogUtil.log(logEnabled, "百度地图从服务器获取锚点的uri:" + url.replace("token=" + encodeParam(token), "token=***"));
		HttpUtils.sendHttpRequest(url, callback);
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null into the text "null", so a missing token or task id is
			// sent as that word; UTF-8 is always supported, so the fallback branch returns the raw
			// text.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * 页面加载，与对应的布局文件下的控件相关联
	 * 
	 * @param parent
	 */
	private void initViews(View parent) {
		bottomRadioGroup = (RadioGroup) parent.findViewById(R.id.rg_botton);
		trackUploadButton = (RadioButton) parent.findViewById(R.id.btn_trackUpload1);
		trackQueryButton = (RadioButton) parent.findViewById(R.id.btn_trackQuery1);
		if("1".equals(taskResult)){
			trackUploadButton.setVisibility(View.GONE);
			trackQueryButton.setVisibility(View.GONE);
		}
		startButton = (Button) parent.findViewById(R.id.start_s);
		endButton = (Button) parent.findViewById(R.id.end_s);
		fragmentManager = getActivity().getSupportFragmentManager();
		// Registering mapView here lets hideTrackFragments clear overlays through
		// trackApp.getBaiduMap().
		trackApp.setMapView(mapView);
		mapView.showScaleControl(true);
		mapView.showZoomControls(true);
	}

	/**
	 * 根据服务器传回来的json数据进行解析
	 * 
	 * @param strResult
	 */
	void parsePoints(String strResult) {
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			// Each pointdata entry must contain all ten keys; a missing one throws JSONException,
			// which ends the loop and leaves the points parsed so far in the list.
			queryResult = jsonObject.getBoolean("success");
			queryMessage = jsonObject.getString("message");
			JSONArray array = jsonObject.getJSONArray("pointdata");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String id = object.getString("ID");
				String taskid = object.getString("TaskID");
				String pointId = object.getString("uuid");
				String pointTag = object.getString("tag");
				String pointLatitude = object.getString("latitude");
				String pointLongitude = object.getString("longitude");
				String pointorderIndex = object.getString("orderindex");
				String pointCreateBy = object.getString("CreateBy");
				String pointCreateName = object.getString("CreateName");
				String pointCreateTime = object.getString("CreateTime");

				LatLng latLng = new LatLng(Double.parseDouble(pointLatitude), Double.parseDouble(pointLongitude));
				// Only latitude, longitude, orderindex, tag and uuid are kept; orderindex becomes
				// the point's count.
				tempPoint = new MarkerAnchor(latLng, Integer.parseInt(pointorderIndex), pointTag, pointId);
				// Appends without clearing, so a second call adds a second copy of every point.
				points.add(tempPoint);
			}
			if (points.size() > 0) {
				// Uses the last entry rather than the largest count: orderindex values 3, 9, 5
				// give nextPointId 6.
				nextPointId = points.get(points.size() - 1).getCount() + 1;
			}

		} catch (JSONException e) {

		}
	}

	/**
	 * 提交按钮点击出现的dialog，利用layoutInflater.inflate()把一个视图转变成View显示
	 * 默认提交单（类型选择一）被选中
	 */
	final void showSubmitDialog() {
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_submit, null);
		// Each time the dialog opens, the submit type resets to "one" to match the pre-selected
		// first option.
		submitMode = "one";
		RadioButton oneBtn = (RadioButton) dialogView.findViewById(R.id.dialog_no_submit_one);
		RadioButton twoBtn = (RadioButton) dialogView.findViewById(R.id.dialog_no_submit_tow);
		RadioButton threeBtn = (RadioButton) dialogView.findViewById(R.id.dialog_no_submit_three);
		RadioButton noBtn = (RadioButton) dialogView.findViewById(R.id.no_submit);
		RadioButton yesBtn = (RadioButton) dialogView.findViewById(R.id.yes_submit);
		// 设置监听
		oneBtn.setOnClickListener(new OrderOneClickListener(this));
		twoBtn.setOnClickListener(new OrderTwoClickListener(this));
		threeBtn.setOnClickListener(new OrderThreeClickListener(this));
		noBtn.setOnClickListener(new DismissDialogClickListener(this));
		yesBtn.setOnClickListener(new SubmitOrderClickListener(this));
		// Kept in the dialog field, where the other listeners can reach it.
		dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(dialogView).create();
		dialog.show();
	}

	/**
	 * 这是根据点类别来显示标记的方法
	 * 
	 * @param tag
	 */
	final void showMarkersByTag(String tag) {
		// Clearing first removes all overlays, including draggable markers, before matching points
		// are redrawn.
		baiduMap.clear();
		if (points != null && points.size() != 0) {
			for (int i = 0; i < points.size(); i++) {
				if (points.get(i).getTag().equals(tag)) {
					if (tag.equals("one")) {
						currentIcon = oneIcon;
					} else if (tag.equals("tow")) {
						currentIcon = twoIcon;
					}
					addMarker(currentIcon, points, i);
				}
			}
		} else {
			Toast.makeText(getActivity(), "没有收藏点", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 切换到单一点类别，只显示该类别的标记
	 * 
	 * @param tag
	 */
	final void setupMode(String tag) {
		// Saving the tag lets onResume redraw the same filter.
		taskMode = tag;
		showMarkersByTag(tag);
	}

	/**
	 * 切换到全部类别，显示所有标记
	 */
	final void setupThreeMode() {
		taskMode = "three";
		baiduMap.clear();
		showAllMarkers();
	}

	final void uploadXml() {
		uploadUrl = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=uploadbaidumapinfo&token=" + encodeParam(token) + "&taskid="
				+ encodeParam(taskId) + "&resultfile=";
		LogUtil.log(logEnabled, "上传xml到服务器的地址：" + uploadUrl.replace("token=" + encodeParam(token), "token=***"));
		new Thread(new UploadXmlRunnable(this)).start();
	}

	/**
	 * 把所有数据点显示在地图上
	 */
	final void showAllMarkers() {
		baiduMap.clear();
		if (points != null && points.size() != 0) {
			for (int i = 0; i < points.size(); i++) {
				// Points whose tag is neither "one" nor "tow" are still drawn, but with whichever
				// icon was chosen last.
				if (points.get(i).getTag().equals("one")) {
					currentIcon = oneIcon;
				} else if (points.get(i).getTag().equals("tow")) {
					currentIcon = twoIcon;
				}
				addMarker(currentIcon, points, i);
			}
		} else {
			Toast.makeText(getActivity(), "没有收藏点", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 初始化轨迹上传页签
	 */
	private void checkUploadTab() {
		setupTabs(R.id.btn_trackUpload1);
	}

	/**
	 * 移除轨迹页面并设置底部页签的监听
	 * 
	 * @param checkViewId
	 */
	private void setupTabs(int checkViewId) {
		// Hides any existing track fragments on a new transaction and clears the track map's
		// overlays.
		hideTrackFragments(fragmentManager.beginTransaction());
		// Re-registered on every onStart, replacing any earlier listener.
		bottomRadioGroup.setOnCheckedChangeListener(new TrackTabCheckListener(this));

	}

	void hideTrackFragments(FragmentTransaction transaction) {
		// Each fragment is hidden only if it has already been created.
		if (queryFragment != null) {
			transaction.hide(queryFragment);
		}
		if (uploadFragment != null) {
			transaction.hide(uploadFragment);
		}
		trackApp.getBaiduMap().clear();
	}

	/**
	 * xml保存函数，使用xmlSerializer把数据点保存在xml中
	 */
	final void submitOrder() {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		// FileOutputStream replaces any existing file at xmlPath.
		File file = new File(xmlPath);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			xmlSerializer.setOutput(fos, "utf-8");

			xmlSerializer.startDocument("utf-8", true);
			xmlSerializer.startTag(null, "mymapsurveys");
			// Each point becomes a mymapsurvey element with latlng (the LatLng's text form), tags,
			// id (the count) and uuid children inside one mymapsurveys root.
			for (MarkerAnchor anchor : points) {
				xmlSerializer.startTag(null, "mymapsurvey");
				xmlSerializer.startTag(null, "latlng");
				xmlSerializer.text("" + anchor.getPoint());
				xmlSerializer.endTag(null, "latlng");

				xmlSerializer.startTag(null, "tags");
				xmlSerializer.text(anchor.getTag());
				xmlSerializer.endTag(null, "tags");

				xmlSerializer.startTag(null, "id");
				xmlSerializer.text("" + anchor.getCount());
				xmlSerializer.endTag(null, "id");

				xmlSerializer.startTag(null, "uuid");
				xmlSerializer.text(anchor.getUuid());
				xmlSerializer.endTag(null, "uuid");

				xmlSerializer.endTag(null, "mymapsurvey");
			}
			xmlSerializer.endTag(null, "mymapsurveys");
			xmlSerializer.endDocument();

			fos.close();
			Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
			// Message 1 reaches the handler only after the file is closed and the success toast is
			// shown; on failure no message is sent.
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * 在地图上添加可拖动的Marker点
	 * 
	 * @param latLng
	 */
	public void addDraggableMarker(LatLng latLng) {
		if (taskMode.equals("one")) {
			currentIcon = oneIcon;
		} else if (taskMode.equals("tow")) {
			currentIcon = twoIcon;
		}

		// Markers are only placed while a single tag, "one" or "tow", is selected.
		if (!taskMode.equals("three")) {
			if (drawMode % 2 != 0) {
				// zIndex 9 draws this marker above the plain markers, and draggable lets
				// AnchorDragListener respond to drags.
				MarkerOptions option = new MarkerOptions().position(latLng).icon(currentIcon).zIndex(9)
						.draggable(true);
				// 将ID和点类型绑定到marker上
				Bundle bundle = new Bundle();
				// The extras come from the last entry in points, so the caller must append the new
				// MarkerAnchor first; an empty list throws IndexOutOfBoundsException.
				bundle.putInt("id", points.get(points.size() - 1).getCount());
				bundle.putString("tags", points.get(points.size() - 1).getTag());
				bundle.putString("uuid", points.get(points.size() - 1).getUuid());
				option.extraInfo(bundle);
				lastMarker = (Marker) baiduMap.addOverlay(option);
				markers.add(lastMarker);

				ArrayList<BitmapDescriptor> iconList = new ArrayList<BitmapDescriptor>();
				iconList.add(currentIcon);
			}
		}
		// Set on every call, even when no marker was added.
		baiduMap.setOnMarkerDragListener(new AnchorDragListener(this));
	}

}
