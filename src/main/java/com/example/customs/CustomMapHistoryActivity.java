/*
 * Shows the user's own maps in a pull-to-refresh list. onCreate reads the saved token and the task
 * and parent ids from the launching intent, then initViews builds the list, sends the first page
 * request and wires the refresh, click, search, close and add listeners. Each request goes through
 * HttpUtils.sendHttpRequest with a callback object built on this activity. parseMapList turns a
 * response body into MapItem entries appended to mMapList, the same list the adapter shows, and
 * bindMap sends the selected map's id with taskId and parentId.
 */
package com.example.customs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mymapsurvey.R;
import com.example.utils.ActivityHelper;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史地图
 */
public class CustomMapHistoryActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Set from the last parsed response; if the success key is absent, the JSONException leaves
	 * the previous value in place.
	 */
	private boolean mSuccess;
	private String mMessage;
	PullToRefreshListView mMapListView;
	CustomHistoryAdapter mAdapter;
	List<MapItem> mMapList;
	private EditText mSearch;
	private String mToken;// tokenid
	String taskId, parentId;
	boolean bindSuccess;
	private TextView mNoDataView;
	/**
	 * loadMapList sends these as start and limit, so with the initial values the first request
	 * asks for start=0 and limit=10.
	 */
	int mOffset = 0;// 偏移量
	int mOffNumber = 10;// 每次共10条，每滑动 一次到底部10条
	String bindMessage;
	private String mSearchname = "";
	private int mSearchpageSize = 20;


	/**
	 * Appends one MapItem per element of mapdata and never clears mMapList, so repeated calls
	 * accumulate entries. A missing key or wrong type throws JSONException, which is swallowed:
	 * entries parsed before the bad one stay in the list and the rest are dropped.
	 */
	void parseMapList(String json) {
		try {
			JSONObject jsonmaplists = new JSONObject(json);
			mSuccess = jsonmaplists.getBoolean("success");
			mMessage = jsonmaplists.getString("message");

			JSONArray mapItems = jsonmaplists.getJSONArray("mapdata");
			for (int j = 0; j < mapItems.length(); j++) {
				JSONObject mapItem = mapItems.getJSONObject(j);
				String mapId = mapItem.getString("ID");// 地图id
				String mapName = mapItem.getString("MapName");// 地图名称
				String mMapAddress = mapItem.getString("MapAddress");// 地図地址
				String mapMaxWidth = mapItem.getString("MapMaxWidth");// 历史地图最大宽度
				String mapMaxHeight = mapItem.getString("MapMaxHeight");// 历史地图最大高度
				String createBy = mapItem.getString("CreateBy");// 创建ID
				String mCreateName = mapItem.getString("CreateName");// 创建名称
				String mCreateTime = mapItem.getString("CreateTime");// 创建时间
				String mLatitude = mapItem.getString("Latitude");// 纬度
				String mLongitude = mapItem.getString("Longitude");// 经度
				String mFileUrl = mapItem.getString("FileUrl");// 文件URL
				String mFilePath = mapItem.getString("FilePath");// 文件路径
				String mSampleUrl = mapItem.getString("SampleUrl");// 略缩图Url
				String mMapUrl = mapItem.getString("MapUrl");// 地图URL
				String mapTaskID = mapItem.getString("TaskID");// 任务ID
				String mParentID = mapItem.getString("ParentID");// 父节点ID
				String mDetailLevel = mapItem.getString("DetailLevel");// 测图等级
				String mOperatorName = mapItem.getString("OperatorName");// 经营人员
				String mOperator = mapItem.getString("Operator");// 经营人员
				String mDBName = mapItem.getString("DBName");// 数据库名称
				String mTableName = mapItem.getString("TableName");// 表名
				mMapList.add(new MapItem(mapId, mapName, mMapAddress,
						mapMaxWidth, mapMaxHeight, createBy, mCreateName,
						mCreateTime, mLatitude, mLongitude, mFileUrl,
						mFilePath, mSampleUrl, mMapUrl, mapTaskID, mParentID,
						mDetailLevel, mOperatorName, mOperator, mDBName,
						mTableName));

			}

		} catch (JSONException e) {
		}
	}

	/**
	 * position must be a valid index into mMapList or get throws; taskId and parentId go through
	 * encodeParam, so a missing intent extra is sent as the text null.
	 */
	void bindMap(int position) {
		String url = "http://203.0.113.10:8585/API/"
				+ "Handler/ManagerHandler.ashx?action=selectmaplistbyid&token="
				+ mToken + "&taskid=" + encodeParam(taskId) + "&parentid="
				+ encodeParam(parentId) + "&mapid="
				+ encodeParam(mMapList.get(position).getId());
		// 日志中不输出token
		LogUtil.log(true, "devBind------------",
				url.replace("token=" + mToken, "token=***"));
		HttpUtils.sendHttpRequest(url, new HistoryBindCallback(
				CustomMapHistoryActivity.this, position));
	}

	/**
	 * 初始化布局
	 */
	final void initViews() {
		ImageView mMapReturn = (ImageView) findViewById(R.id.custom_map_history_return);// 退出
		ImageView mAddNewMap = (ImageView) findViewById(R.id.custom_map_history_add_map);// 创建
		ImageView searchButton = (ImageView) findViewById(R.id.custom_listview_search);// 搜索
		mSearch = (EditText) findViewById(R.id.custom_map_history_search_et);
		// Read once at setup; loadMapList only reads the field, so a new keyword takes effect only
		// after mSearchname is reassigned.
		mSearchname = mSearch.getText().toString();
		mMapListView = (PullToRefreshListView) findViewById(R.id.custom_history_map_listview);

		mNoDataView = (TextView) findViewById(R.id.no_data_tv);
		mMapListView.setEmptyView(mNoDataView);// 无内容显示
		// 初始化列表
		mMapList = new ArrayList<MapItem>();
		mOffset = 0;
		mOffNumber = 10;
		loadMapList();
		mAdapter = new CustomHistoryAdapter(mMapList,
				CustomMapHistoryActivity.this);
		mMapListView.setAdapter(mAdapter);
		mMapListView.setMode(PullToRefreshBase.Mode.BOTH);// 上拉加载下拉刷新
		mMapListView
				.setOnRefreshListener(new HistoryRefreshListener(
						CustomMapHistoryActivity.this));

		mMapListView.setOnItemClickListener(new HistoryItemClickListener(
				CustomMapHistoryActivity.this));

		// 设置下拉刷新的图标、文字和字体
		ILoadingLayout loadingLayout = mMapListView.getLoadingLayoutProxy();
		loadingLayout.setLoadingDrawable(new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(),
						R.mipmap.refresh)));
		loadingLayout.setReleaseLabel("释放刷新...");
		loadingLayout.setLastUpdatedLabel("上次刷新时间");
		loadingLayout.setPullLabel("继续下拉刷新...");
		loadingLayout.setRefreshingLabel("加载中,请稍后...");
		loadingLayout.setTextTypeface(Typeface.createFromAsset(getAssets(),
				"mycustom.ttf"));
		mMapReturn.setOnClickListener(new HistoryCloseListener(
				CustomMapHistoryActivity.this));
		searchButton.setOnClickListener(new HistorySearchClickListener(
				CustomMapHistoryActivity.this));
		mAddNewMap.setOnClickListener(new HistoryAddMapClickListener(
				CustomMapHistoryActivity.this));
	}

	Handler messageHandler = new HistoryMessageHandler(this);

	/**
	 * Only the keyword is URL-encoded; start and limit are appended as plain decimal numbers.
	 */
	final void loadMapList() {
		HttpUtils.sendHttpRequest("http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action"
				+ "=getselfmaplist&token="
				+ mToken
				+ "&keyword="
				+ encodeParam(mSearchname)
				+ "&latitude=&longitude=&start="
				+ mOffset
				+ "&limit="
				+ mOffNumber, new HistoryLoadCallback(
				CustomMapHistoryActivity.this));
	}

	/**
	 * String.valueOf turns null into the text null, so encodeParam(null) yields null instead of
	 * throwing. UTF-8 is a charset every Java platform must support, so the fallback that returns
	 * the raw text is not expected to run.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * 隐藏虚拟键盘
	 */
	final void hideKeyboard() {
		// mSearch is assigned in initViews, so this works only after onCreate has run it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_map_history);
		ActivityHelper.addActivity(this);
		SharedPreferences sharedPreferences = getSharedPreferences("tokensp",
				Activity.MODE_PRIVATE);
		// Defaults to an empty string when nothing is stored, and that empty value is then sent as
		// the token.
		mToken = sharedPreferences.getString("token", "");
		Intent intent = getIntent();
		taskId = intent.getStringExtra("taskid");
		parentId = intent.getStringExtra("parentid");
		LogUtil.log(true, "3历史拿到的的parentid和taskid" + parentId + "------"
				+ taskId);
		// Runs last so that mToken, taskId and parentId are already set when the first request is
		// built.
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so the analytics session covers only the time the activity is in
		// the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
