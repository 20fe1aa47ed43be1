/*
 * Form for creating a new project, with name, type and operator fields, a picture toggle, and
 * confirm, cancel and back controls. onCreateView must run first: it reads the token from the
 * "tokensp" preferences, finds the views, inflates the popup used for picking options, wires the
 * listener classes, and fills projectTypes and operators by parsing two XML files from the app's
 * external files. The listener and callback classes work through this fragment's package-level
 * fields, and request results come back through parseResponse, which sets success, errorMessage
 * and projectId.
 */
package com.example.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.mymapsurvey.R;
import com.example.utils.ActivityHelper;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AddTaskFragment extends Fragment {
    /**
     * 控件对象
     */
    ImageView customPic;
    EditText projectNameEt, projectTypeEt, operatorsEt;
    //请求是否成功
    boolean success;
    /**
     * Read once in onCreateView, and empty when the preference is absent; it is masked before the
     * request URL is logged.
     */
    String token;
    //请求返回的提示信息
    String errorMessage;
    /**
     * 项目ID
     */
    String projectId;
    /**
     * 当前时间（字符串）
     */
    String timestamp;
    /**
     * 项目类型
     */
    String projectName, projectType;
    com.example.utils.DropDownPopup dialogHelper;
    /**
     * 确定添加工程
     */
    private RadioButton confirmRadio;
    /**
     * 用于控制"返回上一页"按钮的显示状态
     * addTaskTag 不为4时显示
     */
    private int addTaskTag;
    /**
     * 选择项目类型或者运营商按钮
     */
    RadioButton projectTypeRadio, operatorsRadio;
    /**
     * 取消按钮
     */
    private RadioButton cancelRadio;
    /**
     * 日志开关
     */
    boolean debug = true;
    /**
     * 返回界面的View
     */
    private View rootView;
    /**
     * 自定义popupwindow
     */
    View popupView;
    /**
     * The list inside popupView, found in onCreateView.
     */
    ListView popupListView;
    /**
     * Filled by loadOptions; each list exists only after its file's ProjectTypeXmls root tag has
     * been read.
     */
    List<String> projectTypes, operators;
    /**
     * Set to a NavigationHandler in onCreateView and not before.
     */
    Handler handler;
    int state = 0, taskTypeId = 0, operatorsId = 0, resultCode = 0;
    String projectOperators;


    /**
     * @param xmlName String "ProjectType" or String "Operator"
     *                加载xml资源并获取其值
     *                通过 xmlName 来判断是项目类型还是运营商
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void loadOptions(String xmlName)
            throws IOException, XmlPullParserException {
        int eventType;
        XmlPullParserFactory pullParserFactory;
        String tagName="";
        pullParserFactory = XmlPullParserFactory.newInstance();
        /**
         * get a XmlPullParser：using Pull Analytical the tool which the XML file
         * through the factory instance
         */
        XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
        InputStream is;
        // The file lives at <external files dir>/ProjectTypeXml/<xmlName>.xml, so "ProjectType"
        // reads ProjectType.xml.
        File xmlFile = new File(getActivity().getExternalFilesDir("ProjectTypeXml"), xmlName + ".xml");
        is = new FileInputStream(xmlFile);

        xmlPullParser.setInput(is, "utf-8");
        eventType = xmlPullParser.getEventType();
        // Each pass reads the current event, handles it, and then advances with next(); nextText()
        // below leaves the parser on the element's END_TAG, and the following next() steps past
        // it.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            eventType = xmlPullParser.getEventType();
            tagName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT:
                    System.out.println("读取完毕！");
                    break;

                case XmlPullParser.START_TAG:
                    // 开始解析
                    System.out.println("开始读取数据");
                    // The root tag creates a fresh list, so reloading a file replaces earlier
                    // entries; "ProjectType" selects projectTypes, and any other xmlName selects
                    // operators.
                    if ("ProjectTypeXmls".equals(tagName)) {
                        System.out.println("创建对象");
                        if ("ProjectType".equals(xmlName))
                            projectTypes = new ArrayList<>();
                        else
                            operators = new ArrayList<>();
                    } else if ("Operator".equals(tagName)) {
                        // Operator entries always go to operators, whichever file is being read,
                        // so that list must already exist.
                        String operatorType = xmlPullParser.nextText();
                        operators.add(operatorType);
                    } else if ("ProjectTypeXml".equals(tagName)) {
                        // ProjectTypeXml entries always go to projectTypes.
                        String projectTypeTagName = xmlPullParser.nextText();
                        LogUtil.log(debug, "tagxml" + projectTypeTagName, "");
                        projectTypes.add(projectTypeTagName);
                    }
                    break;
            }
            xmlPullParser.next();
        }

        // Closed only after the whole document has been read.
        is.close();
    }


    /**
     * popupView 已创建时，绑定其触摸监听
     */
    final void bindPopupTouchIfReady() {
        // popupView stays null until onCreateView inflates it, so calling this earlier does
        // nothing.
        if (popupView != null) {
            // popupwindow 触摸事件监听
            bindPopupTouch();
        }
    }

    /**
     * 发送请求
     */
    final void createBaiduMapTask(String url) {
        // BaiduMapTaskCallback handles the response.
        HttpUtils.sendHttpRequest(url, new BaiduMapTaskCallback(this));
    }

    /**
     * 检测GPS是否开启，未开启时弹出提示对话框
     *
     */
    final void checkGpsEnabled() {
        LocationManager locationManager =
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; when it is off, a toast and a two-button dialog
        // appear, with GpsSettingsClickListener on confirm and DialogDismissListener on cancel.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "请打开GPS", Toast.LENGTH_SHORT).show();
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("确定", new GpsSettingsClickListener(this));
            dialog.setNegativeButton("取消", new DialogDismissListener(this));
            dialog.show();
        }
    }


    final void createCustomMapTask(String url) {
        CustomMapTaskCallback callback = new CustomMapTaskCallback(this);
        // The token's value is replaced by *** in the logged copy of the URL, while the request
        // itself uses the unmasked URL.
        LogUtil.log(debug, "addTaskDownDataCustom" + url.replace("token=" + token, "token=***"));
        HttpUtils.sendHttpRequest(url, callback);
    }

    /**
     * Must run after cancelRadio has been found in popupView, as onCreateView does.
     */
    private void bindCancelClick() {
        cancelRadio.setOnClickListener(new PopupCancelClickListener(this));
    }

    /**
     * Fields are set in order, and a JSON error stops at the failing key without escaping; for
     * example, a reply with success and message but no data sets the first two fields and leaves
     * projectId unchanged.
     */
    final void parseResponse(String jsonParams) {
        try {
            JSONObject jo = new JSONObject(jsonParams);
            success = jo.getBoolean("success");
            errorMessage = jo.getString("message");
            JSONObject dataObj = jo.getJSONObject("data");
            projectId = dataObj.getString("ID");
        } catch (JSONException e) {
            // no-op
        }
    }

    /**
     * The window token of projectNameEt identifies the fragment's window, so the keyboard closes
     * whichever field has focus.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(projectNameEt.getWindowToken(), 0);
    }

    /**
     * popupwindow 触摸事件监听
     */
    protected void bindPopupTouch() {
        // Needs popupView to be non-null; bindPopupTouchIfReady performs that check.
        popupView.setOnTouchListener(new AddTaskTouchListener(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needs arguments holding "addtasktag"; MainFragment passes 4 for tab 1.
        rootView = inflater.inflate(R.layout.add_task_fragment, null);
        LogUtil.log(debug, "AddTaskFragment里的view", "");
        Bundle arguments = getArguments();
        // getInt returns 0 when the key is missing, which still shows the back button.
        addTaskTag = arguments.getInt("addtasktag");
        SharedPreferences sp = getActivity().getSharedPreferences("tokensp",
                Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        projectNameEt = (EditText) rootView.findViewById(R.id.add_task_fg_project_name_et);
        projectTypeEt = (EditText) rootView.findViewById(R.id.add_task_fg_project_type_et);
        operatorsEt = (EditText) rootView.findViewById(R.id.add_task_fg_project_operators_et);
        customPic = (ImageView) rootView.findViewById(R.id.add_task_fg_custom_pic);

        confirmRadio = (RadioButton) rootView.findViewById(R.id.add_task_fg_determine);
        //获取当前系统时间
        timestamp = ActivityHelper.getTimeStamp();
        LogUtil.log(debug, "times" + timestamp, "---------========-------");
        //返回按钮
        ImageView returnImage = (ImageView) rootView.findViewById(R.id.add_task_fg_return);
        // Only a tag other than 4 makes the button visible; with 4 it keeps the visibility set in
        // the layout.
        if (this.addTaskTag != 4) {
            // addTaskTag 不为4时，显示"返回上一页"按钮
            returnImage.setVisibility(View.VISIBLE);
        }

        returnImage.setOnClickListener(new BackStackClickListener(this));
        //popupwindow 的布局
        popupView = inflater.inflate(R.layout.popupwindow_project_type, null);
        popupListView = (ListView) popupView.findViewById(R.id.listview_pop);
        //取消
        cancelRadio = (RadioButton) popupView.findViewById(R.id.add_task_type_quxiao);

        projectTypeRadio = (RadioButton) rootView.findViewById(R.id.add_task_fg_radiobutton);
        operatorsRadio = (RadioButton) rootView.findViewById(R.id.add_task_fg_operators_radiobutton);
        projectTypeRadio.setOnClickListener(new ProjectTypeClickListener(this));
        operatorsRadio.setOnClickListener(new OperatorClickListener(this));
        customPic.setOnClickListener(new ToggleModeClickListener(this));
        confirmRadio.setOnClickListener(new CreateTaskClickListener(this));
        // Placed after the popup lookups, because it depends on cancelRadio.
        bindCancelClick();

        handler = new NavigationHandler(this);

        // A parse or read error is only printed, so a list may stay null or partly filled while
        // the view is still returned.
        try {
            loadOptions("ProjectType");
            loadOptions("Operator");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
