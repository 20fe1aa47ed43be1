/*
 * Activity that shows a tiled map for one task and lets the user place, move, save and upload
 * survey markers on it. onCreate builds the title bar and then calls initViews, which reads the
 * intent extras, builds the TileView and its overlay buttons and drag blocks, creates the handler
 * and starts the task-info request. Callbacks, listeners and the handler each receive this
 * activity and reach back into its package-visible fields and methods. The markers list, mapUrl
 * and the map size fields are state shared between them. That state must be filled by loadMarkers
 * or loadMapInfo before setupTileView runs, and markers must exist before any marker data is
 * parsed.
 */
package com.example.customs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.example.customs.tiles.TileBitmapLoader;
import com.example.fragments.MarkerAnchor;
import com.example.mymapsurvey.R;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;
import com.qozix.tileview.TileView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Most fields are package-visible rather than private, so the helper listener, callback and
 * handler classes that get this activity can read and change them.
 */
public class TileViewLayoutActivity extends Activity {
	View pendingView = null;
	TileView tileView;
	private RadioButton submitButton;
	String operatorsId;
	private String taskTypeId;
	android.support.v7.app.AlertDialog dialog;
	private ImageView returnButton;
	String taskId;
	String projectName;
	String projectType;
	private String projectOperators;
	private String systime;
	TextView titleView;
	private String token;

	String taskResult;
	String surveyFilePath;
	String parentId = "";
	String taskName;
	String mapId;

	private String fileUrl;
	private String filePath;
	private String baseUrl;
	int selectMenuState = 0;
	int markerMode = 0;
	private int mapMaxWidth;
	private int mapMaxHeight;
	private String mapUrl = "";
	private String mapName;
	/**
	 * loadMapInfo overwrites this from the "DetailLevel" key; setupTileView builds its four levels
	 * from fixed values and does not read this field.
	 */
	private String detailLevels = "1000,500,250,125";
	private LinearLayout contentLayout;
	private RelativeLayout rootLayout;
	boolean debugEnabled = true;
	/**
	 * Category that addMarker stores on new anchors; loadMarkers always uses "five" instead of
	 * this field.
	 */
	String markerCategory = "five";
	/**
	 * Given to moveBlock in initViews; markerTapListener goes to the TileView and
	 * addMarkerListener to markBlock.
	 */
	private OnPositionChangeListener moveListener = new MapTapMoveMarkerListener(
			this);
	MarkerAnchor currentMarker;
	private MarkerInfo markerInfo;

	private com.qozix.tileview.markers.MarkerLayout.MarkerTapListener markerTapListener = new MarkerClickListener(
			TileViewLayoutActivity.this);
	private OnPositionChangeListener addMarkerListener = new MapTapAddMarkerListener(
			TileViewLayoutActivity.this);

	/**
	 * Created in onCreate before initViews runs; loadMarkers appends to it and saveSurveyXml
	 * writes every entry, in list order.
	 */
	List<MarkerAnchor> markers;
	/**
	 * success and message hold whatever the most recent of loadMarkers, loadMapInfo or
	 * uploadSurveyFile parsed; each call replaces the previous values.
	 */
	boolean success;
	String message;
	String uploadUrl;

	String selectedOption = "";

	Handler handler;

	/**
	 * Kept one above the highest marker count loaded so far: loaded counts 0, 3 and 1 leave it at
	 * 4.
	 */
	int markerIndex = 0;

	ImageView selectButton;

	ImageView addAnchorButton;

	ImageView revokeButton;

	DragBlockView markBlock;

	DragBlockView moveBlock;

	ImageView addButton;

	ImageView historyButton;

	MarkerCallout callout;

	private Matrix matrix = new Matrix();

	/**
	 * Returns null once onDestroy has run.
	 */
	public TileView getTileView() {
		return tileView; // 调用TIleView对象
	}

	/**
	 * 在主线程中将地图居中到指定位置
	 * 
	 * @param x 定位的x坐标
	 * @param y 定位的y坐标
	 */
	public void centerOn(double x, double y) {
		// View.post runs the move on the UI thread, and if the view is not yet attached the
		// runnable waits until it is, so this is safe to call from a background callback.
		getTileView().post(new MoveToPointRunnable(this, x, y));
	}

	/*
	 * 把所有标记点保存到本地xml文件
	 */
	final void saveSurveyXml() {
		// Writes one mymapsurvey element per marker, each holding latlng (the point's string
		// form), tags, id (the count) and uuid, inside a mymapsurveys root. Because of the Toasts
		// this must run on a thread with a Looper, normally the UI thread. An empty markers list
		// still yields a valid file with an empty root.
		XmlSerializer xml = Xml.newSerializer();
		File file = new File(surveyFilePath);

		try {
			// Creates or truncates the file at surveyFilePath, so each save replaces the previous
			// one.
			FileOutputStream fos = new FileOutputStream(file);
			// 设置输出
			xml.setOutput(fos, "utf-8");
			// 设置开头
			xml.startDocument("utf-8", true);
			xml.startTag(null, "mymapsurveys");
			for (MarkerAnchor marker : markers) {
				xml.startTag(null, "mymapsurvey");
				xml.startTag(null, "latlng");
				xml.text(marker.getPoint() + ""); // 下脚点经纬度
				xml.endTag(null, "latlng");
				xml.startTag(null, "tags");
				xml.text(marker.getTag());// 下脚点的类型
				xml.endTag(null, "tags");
				xml.startTag(null, "id");
				xml.text(marker.getCount() + "");// 下脚点的序号
				xml.endTag(null, "id");
				xml.startTag(null, "uuid");
				xml.text(marker.getUuid());// 下脚点的唯一标示符
				xml.endTag(null, "uuid");
				xml.endTag(null, "mymapsurvey");
			}
			xml.endTag(null, "mymapsurveys");

			xml.endDocument();
			fos.close();
			Toast.makeText(TileViewLayoutActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			// Message 1 goes to the handler only after the document is ended and the stream
			// closed; any exception skips it and shows the failure toast instead.
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Toast.makeText(TileViewLayoutActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * The coordinates are fractions of the map, because defineBounds(0,0,1,1) is set on the
	 * TileView, and they are stored as the LatLng's two parts. The anchor is only attached as the
	 * view's tag; it is not appended to markers here.
	 */
	void addMarker(double x, double y, String uuid, int count) {
		ImageView marker = new ImageView(TileViewLayoutActivity.this);
		marker.setImageResource(R.drawable.map_marker_featured);
		LatLng latLng = new LatLng(x, y);
		MarkerAnchor markerAnchor = new MarkerAnchor(latLng, count,
				markerCategory, uuid);
		LogUtil.log(debugEnabled, "x" + x + "y" + y);
		marker.setTag(markerAnchor);

		// 将自定义的标记view瓦片加入地图中
		getTileView().addMarker(marker, x, y, null, null);
	}

	void moveMarker(View marker, double x, double y) {
		// The view's tag must be a MarkerAnchor, as addMarker sets it. Updating the anchor's point
		// first keeps the saved XML in step with where the view is drawn.
		MarkerAnchor dragMarkerAnchor = (MarkerAnchor) marker.getTag();
		dragMarkerAnchor.setPoint(new LatLng(x, y));
		marker.setTag(dragMarkerAnchor);
		getTileView().moveMarker(marker, x, y);// 重新标记
	}

	final void loadMarkers(String markerData) {
		try {
			// The mapdata keys are read before the marker array, so a missing mapdata key leaves
			// markers unchanged. A JSONException part-way through the array keeps the markers
			// already appended and skips the rest, and fields assigned before the failing key keep
			// their new values.
			JSONObject json = new JSONObject(markerData);
			success = json.getBoolean("success");
			message = json.getString("message");
			JSONObject mapdata = json.getJSONObject("mapdata");
			mapUrl = mapdata.getString("MapUrl");
			mapId = mapdata.getString("ID");
			mapMaxWidth = mapdata.getInt("MapMaxWidth");
			mapMaxHeight = mapdata.getInt("MapMaxHeight");
			mapName = mapdata.getString("MapName");
			JSONArray markerdata = json.getJSONArray("markerdata");
			for (int i = 0; i < markerdata.length(); i++) {
				JSONObject jsonObject = markerdata.getJSONObject(i);
				String id = jsonObject.getString("ID");
				// These locals shadow the taskId, parentId and mapId fields, so marker entries
				// never change the activity's own ids; the mapId field comes only from mapdata's
				// "ID".
				String taskId = jsonObject.getString("TaskID");
				String parentId = jsonObject.getString("ParentID");
				String uuid = jsonObject.getString("PointID");
				String mapId = jsonObject.getString("MapID");
				String x = jsonObject.getString("PointX");
				String y = jsonObject.getString("PointY");
				String index = jsonObject.getString("orderindex");

				// Replaced on every pass, so after the loop it describes only the last marker
				// entry.
				markerInfo = new MarkerInfo(id, taskId, parentId,
						mapId, x, y, index);

				LatLng latLng = new LatLng(Double.parseDouble(x),
						Double.parseDouble(y));
				currentMarker = new MarkerAnchor(latLng, Integer.parseInt(index),
						"five", uuid);
				markers.add(currentMarker);
				// Example: entries with orderindex 2 then 7 raise markerIndex from 0 to 3 and then
				// to 8.
				markerIndex = Math.max(markerIndex, currentMarker.getCount() + 1);

			}
		} catch (JSONException e) {
			// 数据格式不对时忽略
		}
	}

	/*
	 * 解析地图的详细信息
	 */
	final void loadMapInfo(String mapInfoData) {
		try {
			// On a JSONException every field assigned before the failing key keeps its new value,
			// and the rest keep their old ones.
			JSONObject json = new JSONObject(mapInfoData);
			success = json.getBoolean("success");
			message = json.getString("message");
			JSONObject mapdata = json.getJSONObject("mapdata");
			mapName = mapdata.getString("MapName");
			mapMaxWidth = mapdata.getInt("MapMaxWidth");
			mapMaxHeight = mapdata.getInt("MapMaxHeight");
			// The values read here and on the next lines and at "TaskID" are discarded. getString
			// still throws when a key is absent, so a missing "CreateBy" aborts parsing before
			// FileUrl, FilePath, MapUrl and DetailLevel are read.
			mapdata.getString("CreateBy");
			mapdata.getString("CreateName");
			mapdata.getString("CreateTime");
			fileUrl = mapdata.getString("FileUrl");
			filePath = mapdata.getString("FilePath");
			mapUrl = mapdata.getString("MapUrl");
			mapdata.getString("TaskID");
			detailLevels = mapdata.getString("DetailLevel");
		} catch (JSONException e) {
			// 数据格式不对时忽略
		}
	}

	/**
	 * Sends the file at localPath as one multipart/form-data part named "file". The body is the
	 * boundary line, the part header, a blank line, the raw file bytes, CRLF and then the closing
	 * boundary with a trailing "--". The call blocks on network I/O, so it must not run on the UI
	 * thread. Any exception is logged and leaves success and message unchanged.
	 */
	void uploadSurveyFile(String urlStr, String localPath) {
		// A random UUID boundary keeps the separator from matching bytes inside the uploaded file.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		final String CHARSET = "UTF-8"; // 设置编码

		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);

			conn.connect();
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes("--" + BOUNDARY + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"test.xml\""
					+ "\r\n");
			dos.writeBytes("\r\n");

			FileInputStream is = new FileInputStream(localPath);
			// The file is copied in 8 KB chunks, so its whole content is never held in memory.
			byte[] bytes = new byte[1024 * 8];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();

			System.out.println("file send to server............");

			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
			dos.flush();
			InputStream responseStream = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(responseStream, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			// Only the first line of the response is parsed as JSON; the response must fit on one
			// line.
			String result = br.readLine();

			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				success = jsonObject.getBoolean("success");
				message = jsonObject.getString("message");
				Log.d("lj", "uploadFile() returned: " + result);
				// Message 22 is posted 500 ms later, after success and message have been set from
				// the response.
				handler.sendEmptyMessageDelayed(22, 500);
			} else {
				Toast.makeText(this, result + "", Toast.LENGTH_SHORT).show();
			}

			dos.close();
			responseStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("lj", "uploadFile() returned: " + e.getMessage());
		}

	}

	static int dpToPx(Context context, int dp) {
		// applyDimension multiplies by the display density and the cast truncates: 20 dp at
		// density 1.5 gives 30 px, and 355 dp at 1.5 gives 532 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/*
	 * 按照地图信息加载图块
	 */
	final void setupTileView() {
		// mapMaxWidth, mapMaxHeight and mapUrl must already hold the parsed map info; otherwise
		// the size stays at its defaults of 0 and the URL is empty.
		tileView.setSize(mapMaxWidth, mapMaxHeight);
		// mapUrl is trimmed before it is joined to the server root, and each level URL appends a
		// folder and a "%d_%d.jpg" pattern that the TileView fills with tile indices.
		baseUrl = "http://203.0.113.10:8585" + mapUrl.trim();
		// With an empty mapUrl no tiles or detail levels are set up, and only the bounds, anchor,
		// scale and centering after this block are applied.
		if (!"".equals(mapUrl)) {
			tileView.setBitmapProvider(new TileBitmapLoader());
			// Each scale is paired with a folder of matching size: 1.0 with 1000, 0.5 with 500,
			// 0.25 with 250 and 0.125 with 125.
			tileView.addDetailLevel(1.0f, baseUrl + "1000/%d_%d.jpg");
			tileView.addDetailLevel(0.5f, baseUrl + "500/%d_%d.jpg");
			tileView.addDetailLevel(0.25f, baseUrl + "250/%d_%d.jpg");
			tileView.addDetailLevel(0.125f, baseUrl + "125/%d_%d.jpg");
			tileView.getTileCanvasViewGroup().requestRender();
			tileView.defineBounds(0.0, 0.0, 1.0, 1.0);
			tileView.setScale(0.0f);
			// Scale 0 lets the user zoom out as far as the smallest level; 2.0 allows double the
			// full size.
			tileView.setScaleLimits(0.0f, 2.0f);
			tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
			if (markers == null || markers.size() == 0) {
				Toast.makeText(this, "没有收藏点", Toast.LENGTH_LONG).show();
			}
			centerOn(0.5, 0.5);
		}
		// These run whether or not tiles were configured, so the view always ends up centred at
		// (0.5, 0.5) with scale 0.
		tileView.defineBounds(0.0, 0.0, 1.0, 1.0);
		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
		tileView.setScale(0.0f);
		centerOn(0.5, 0.5);
	}

	/*
	 * 上传标记点xml到服务器
	 */
	final void uploadSurveyResult() {
		// resultfile is left empty at the end of the query. uploadUrl is assigned before
		// Thread.start, so anything the new thread reads from it is already complete.
		uploadUrl = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=uploadmarkerino&token="
				+ token
				+ "&taskid="
				+ taskId
				+ "&parentid="
				+ parentId
				+ "&mapid=" + mapId + "&resultfile=";
		// 日志中不输出token
		LogUtil.log(debugEnabled, "6上传自定义xml到服务器的uri"
				+ uploadUrl.replace("&token=" + token + "&", "&token=***&"));
		new Thread(new SurveyUploadRunnable(this)).start();
	}

	/*
	 * 获取任务信息
	 */
	private void fetchTaskInfo() {
		// The request is asynchronous; its result goes to TaskInfoCallback, which holds this
		// activity rather than returning a value here.
		TaskInfoCallback callback = new TaskInfoCallback(this);
		String url = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=gettaskInfo&token="
				+ token + "&taskid=" + taskId + "&parentid=" + this.parentId;
		// 日志中不输出token
		LogUtil.log(debugEnabled, "看看下载数据时什么情况，为什么没有:"
				+ url.replace("&token=" + token + "&", "&token=***&"));
		HttpUtils.sendHttpRequest(url, callback);
	}

	/*
	 * 获取自定义地图信息
	 */
	private void fetchMapInfo() {
		// Uses the current mapId and parentId, which onActivityResult updates just before calling
		// this.
		MapInfoCallback callback = new MapInfoCallback(this);
		String url = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=getselfmapinfo&token="
				+ token
				+ "&id="
				+ mapId
				+ "&taskid="
				+ taskId
				+ "&parentid="
				+ this.parentId;
		// 日志中不输出token
		LogUtil.log(debugEnabled, "看看下载xml数据时什么情况，为什么没有:"
				+ url.replace("&token=" + token + "&", "&token=***&"));
		HttpUtils.sendHttpRequest(url, callback);
	}

	/*
	 * 弹出提交任务的对话框
	 */
	final void showSubmitDialog() {
		// This exact URL marks the default map; the submit dialog opens only when another map is
		// in use.
		if (!"/FileUpload/MapTile/Default/".equals(mapUrl)) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_no_submit, null);
			// Reset to "one" each time the dialog opens, before any of the option listeners can
			// change it.
			selectedOption = "one";
			RadioButton optionOne = (RadioButton) view
					.findViewById(R.id.dialog_no_submit_one);
			RadioButton optionTwo = (RadioButton) view
					.findViewById(R.id.dialog_no_submit_tow);
			RadioButton optionThree = (RadioButton) view
					.findViewById(R.id.dialog_no_submit_three);
			RadioButton noSubmit = (RadioButton) view
					.findViewById(R.id.no_submit);
			RadioButton yesSubmit = (RadioButton) view
					.findViewById(R.id.yes_submit);
			optionOne.setOnClickListener(new SelectOneClickListener(this));
			optionTwo.setOnClickListener(new SelectTwoClickListener(this));
			optionThree.setOnClickListener(new SelectThreeClickListener(
					this));
			noSubmit.setOnClickListener(new DismissDialogClickListener(this));
			yesSubmit.setOnClickListener(new SubmitOrderClickListener(this));
			// Kept in the dialog field so that the listener objects, which hold this activity, can
			// reach it after it is shown.
			dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(view).create();
			dialog.show();
		} else {
			Toast.makeText(this, "请添加地图！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode: 2 updates both mapId and parentId,
		// RESULT_OK updates only mapId, and any other code does nothing.
		switch (resultCode) {
		case 2:
			Bundle bundle = data.getExtras();
			mapId = bundle.getString("mapid");
			parentId = bundle.getString("parentid");
			LogUtil.log(true, "5从历史传回来的parentid和mapid" + parentId + "----"
					+ mapId);

			// 移除地图重新加载图块
			tileView.getTileCanvasViewGroup().clear();
			tileView.getDetailLevelManager().resetDetailLevels();
			fetchMapInfo();
			break;
		case RESULT_OK:
			Bundle b = data.getExtras();
			mapId = b.getString("mapid");
			// 移除地图重新加载图块
			tileView.getTileCanvasViewGroup().clear();
			tileView.getDetailLevelManager().resetDetailLevels();
			LogUtil.log(debugEnabled, "onActivityResult看看地图id有没有拿到mapId:" + mapId);
			fetchMapInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 需要做判断 根据taskResult的值来
		if ("1".equals(taskResult)) {
			super.onBackPressed();
		} else {
			Toast.makeText(TileViewLayoutActivity.this, "任务未提交", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		setContentView(rootLayout);
		// 引入token
		token = getSharedPreferences("tokensp", Activity.MODE_PRIVATE)
				.getString("token", "");

		// 创建一个内容视图，这个视图应该填满整个屏幕
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		rootLayout.addView(contentLayout);

		// 创建标题栏
		LinearLayout titleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(titleLayout, titleLayoutParams);
		View titleBar = LayoutInflater.from(TileViewLayoutActivity.this)
				.inflate(R.layout.activity_custom_map_view, null);

		titleLayout.addView(titleBar, titleLayoutParams);

		// The title bar views are looked up here because initViews changes their visibility and
		// listeners, so they must exist before it runs.
		this.titleView = (TextView) titleBar.findViewById(R.id.toobar_textview);

		submitButton = (RadioButton) titleBar
				.findViewById(R.id.custom_map_submit);
		returnButton = (ImageView) titleBar
				.findViewById(R.id.tile_view_layout_return);// 任务返回的按钮只对上传成功的任务才有返回

		returnButton.setOnClickListener(new FinishClickListener(this));

		// Created before initViews, whose task-info request can lead to marker parsing that
		// appends to this list.
		markers = new ArrayList<MarkerAnchor>();

		initViews();// 实例化启动页面
	}

	// 初始化控件，实例化所有的view控件，并且追加事件监听器
	private void initViews() {
		// 加载ImageView瓦片
		tileView = new TileView(TileViewLayoutActivity.this);

		// Height 0 with weight 1 makes the map fill all vertical space left under the title bar.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		contentLayout.addView(tileView, layoutParams);

		// 获取从地图接收的信息
		taskTypeId = getIntent().getStringExtra("taskTypeID");
		operatorsId = getIntent().getStringExtra("operatorsID");
		taskId = getIntent().getStringExtra("taskid");
		mapId = getIntent().getStringExtra("mapid");
		projectName = getIntent().getStringExtra("projectName");
		projectType = getIntent().getStringExtra("projectType");
		projectOperators = getIntent().getStringExtra("projectOperators");
		systime = getIntent().getStringExtra("systime");
		taskName = getIntent().getStringExtra("taskname");
		parentId = getIntent().getStringExtra("parentid");
		taskResult = getIntent().getStringExtra("taskResult");// 任务结果

		// A missing extra becomes the text "null" in the name. For example, project "P", type "T",
		// operators "O", parentId "9" and systime "S" give ".../P@T_O+9aS.xml" inside the app's
		// external files folder.
		surveyFilePath = getExternalFilesDir(Environment.getDataDirectory()
				.getAbsolutePath())
				+ "/"
				+ projectName
				+ "@"
				+ projectType
				+ "_"
				+ projectOperators
				+ "+"
				+ parentId
				+ "a" + systime + ".xml";

		LogUtil.log(debugEnabled, "1从百度传过来的parentid和taskid" + parentId + "------"
				+ taskId);

		// 当result为1则说明任务已经提交，只显示返回按钮
		if ("1".equals(taskResult)) {
			// A submitted task shows only the return button; select and add-anchor buttons are
			// hidden below for the same reason.
			LogUtil.log(debugEnabled, "taskResult----------" + taskResult);
			returnButton.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
		}

		// 创建一个添加地图的按钮，默认隐藏
		addButton = new ImageView(this);
		addButton.setImageResource(R.drawable.mapselect_add);
		final RelativeLayout.LayoutParams addButtonLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addButtonLayoutParams.bottomMargin = dpToPx(this, 355);
		addButtonLayoutParams.rightMargin = dpToPx(this, 20);
		addButton.setBackgroundColor(Color.WHITE);
		// Alpha 200 of 255 leaves the white background about 78% opaque; the same value is used
		// for every overlay button.
		addButton.getBackground().setAlpha(200);
		addButton.setVisibility(View.GONE);
		rootLayout.addView(addButton, addButtonLayoutParams);
		addButton.setOnClickListener(new AddBaseMapClickListener(this));

		// 创建一个历史地图的按钮
		historyButton = new ImageView(this);
		historyButton.setImageResource(R.drawable.mapselect_history);
		final RelativeLayout.LayoutParams historyButtonLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		historyButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		historyButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		historyButtonLayoutParams.bottomMargin = dpToPx(this, 291);
		historyButtonLayoutParams.rightMargin = dpToPx(this, 20);// 距离右边界的距离
		historyButton.setBackgroundColor(Color.WHITE);
		historyButton.getBackground().setAlpha(200);
		historyButton.setVisibility(View.GONE);
		rootLayout.addView(historyButton, historyButtonLayoutParams);
		historyButton.setOnClickListener(new OpenHistoryClickListener(this));

		// 创建一个选择按钮
		selectButton = new ImageView(this);
		selectButton.setImageResource(R.drawable.mapselect_white);
		final RelativeLayout.LayoutParams selectButtonLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selectButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		selectButtonLayoutParams.bottomMargin = dpToPx(this, 225);
		selectButtonLayoutParams.rightMargin = dpToPx(this, 20);
		selectButton.setBackgroundColor(Color.WHITE);
		selectButton.getBackground().setAlpha(200);
		rootLayout.addView(selectButton, selectButtonLayoutParams);
		// 当结果为“1”的时候，这个按钮不可用
		if ("1".equals(taskResult)) {
			selectButton.setVisibility(View.GONE);
		}

		selectButton.setOnTouchListener(new LayerToggleTouchListener(this));

		// 创建一个toggle添加标签的按钮
		addAnchorButton = new ImageView(this);
		addAnchorButton.setImageResource(R.drawable.map_addanchor2);
		final RelativeLayout.LayoutParams addAnchorButtonLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addAnchorButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addAnchorButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addAnchorButtonLayoutParams.bottomMargin = dpToPx(this, 160);// 距离下面的多少边距
		addAnchorButtonLayoutParams.rightMargin = dpToPx(this, 20);// 距离右边的多少边距
		addAnchorButton.setBackgroundColor(Color.WHITE);
		// 设置背景透明度
		addAnchorButton.getBackground().setAlpha(200);
		rootLayout.addView(addAnchorButton, addAnchorButtonLayoutParams);
		if ("1".equals(taskResult)) {
			addAnchorButton.setVisibility(View.GONE);
		}

		addAnchorButton.setOnTouchListener(new MarkerModeTouchListener(this));

		// 创建图片的放大键
		final ImageView enlarge = new ImageView(this);
		enlarge.setImageResource(R.drawable.map_enlarge);
		final RelativeLayout.LayoutParams enlargeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		enlargeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		enlargeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		enlarge.setBackgroundColor(Color.WHITE);
		enlarge.getBackground().setAlpha(200);
		enlargeLayoutParams.bottomMargin = dpToPx(this, 95);// 距离下面的多少边距
		enlargeLayoutParams.rightMargin = dpToPx(this, 20);// 距离右边的多少边距
		rootLayout.addView(enlarge, enlargeLayoutParams);

		enlarge.setOnTouchListener(new ZoomInTouchListener(this));

		// 创建图片的划线键
		ImageView line = new ImageView(this);
		line.setImageResource(R.drawable.map_line);
		final RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineLayoutParams.bottomMargin = dpToPx(this, 92);// 距离下面的多少边距
		lineLayoutParams.rightMargin = dpToPx(this, 20);// 距离右边的多少边距
		line.setBackgroundColor(Color.WHITE);
		line.getBackground().setAlpha(200);
		rootLayout.addView(line, lineLayoutParams);

		// 创建一个缩小键
		ImageView narrow = new ImageView(this);
		narrow.setImageResource(R.drawable.map_narrow);
		final RelativeLayout.LayoutParams narrowLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		narrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		narrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		narrow.setBackgroundColor(Color.WHITE);
		narrow.getBackground().setAlpha(200);
		narrowLayoutParams.bottomMargin = dpToPx(this, 40);// 距离下面的多少边距
		narrowLayoutParams.rightMargin = dpToPx(this, 20);// 距离右边的多少边距
		narrow.setOnTouchListener(new ZoomOutTouchListener(this));
		rootLayout.addView(narrow, narrowLayoutParams);

		// 创建一个撤销安放锚点的图标
		revokeButton = new ImageView(this);
		revokeButton.setImageResource(R.drawable.map_revoked);
		final RelativeLayout.LayoutParams revokedLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		revokedLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		revokedLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		revokeButton.setBackgroundColor(Color.WHITE);
		revokeButton.getBackground().setAlpha(200);
		revokedLayoutParams.bottomMargin = dpToPx(this, 40);// 距离下面的多少边距
		revokedLayoutParams.leftMargin = dpToPx(this, 20);// 距离左边的多少边距
		revokeButton.setOnTouchListener(new CancelMarkerTouchListener(this));
		revokeButton.setVisibility(View.GONE);
		rootLayout.addView(revokeButton, revokedLayoutParams);

		// 创建一个移动标记的拖动块
		moveBlock = new DragBlockView(this, 120,
				R.drawable.map_marker_featured);
		RelativeLayout.LayoutParams moveMarkerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		moveMarkerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		moveBlock.setMarkerListener(moveListener);
		moveBlock.setTitle("移到此处");
		moveBlock.setVisibility(View.GONE);
		rootLayout.addView(moveBlock, moveMarkerLayoutParams);

		// 创建一个添加标记的拖动块
		markBlock = new DragBlockView(this, 120,
				R.drawable.map_marker_normal);
		RelativeLayout.LayoutParams dragMarkerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		dragMarkerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		markBlock.setMarkerListener(addMarkerListener);
		markBlock.setTitle("标记此处");
		markBlock.setVisibility(View.GONE);
		rootLayout.addView(markBlock, dragMarkerLayoutParams);

		// 是否渲染地图过程中移动
		tileView.setShouldRenderWhilePanning(true);

		// 就是在TileView中添加图层或者插值转换的时候，是否添加一个渐入渐出的过渡动画
		tileView.setTransitionsEnabled(false);

		tileView.setMarkerTapListener(markerTapListener);

		tileView.setSaveEnabled(true);

		// This starting scale lasts until setupTileView sets the scale to 0.
		tileView.setScale(0.5f);

		tileView.defineBounds(0.0, 0.0, 1.0, 1.0);
		// 指在视图的中心对其坐标点的偏移(通常设置为-0.5来居中)
		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);

		// Both checks must pass, so a null or empty task name leaves the title text from the
		// layout.
		if (!"".equals(taskName) && taskName != null) {
			this.titleView.setText(taskName);
		}
		// The handler is created before the request is sent, so it is not null by the time any
		// code holding this activity runs.
		handler = new TileViewHandler(this);
		fetchTaskInfo();

		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Tile rendering is paused together with the activity and resumed in onResume; the
		// analytics agent is told about the same lifecycle.
		tileView.pause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		tileView.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tileView.destroy();
		// After this, getTileView returns null, so any posted runnable or late callback that uses
		// it would get null.
		tileView = null;
	}
}
