/*
 * Shows one pull-to-refresh page of the task list, either to-do or done, chosen by the "tasktype"
 * argument. loadTasks sends a paged request built from the saved token and the start/limit window.
 * TaskListCallback hands the reply body to TaskHandler, which runs parseTasks on the UI thread to
 * append rows to taskList and then refreshes the adapter. RefreshListener and onResume reset or
 * advance start and limit before calling loadTasks again, and TaskItemClickListener opens the
 * chosen task.
 */
package com.example.tasklistfragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myFragments.TaskListAdapter;
import com.example.mymapsurvey.R;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个是任务列表的滚动列表，包括待办任务与已办任务
 */
public class BaseFragment extends Fragment {
    private static BaseFragment instance;
    private String token;
    private static Bundle arguments;//用于传递
    List<TaskItem> taskList;//存放列表
    PullToRefreshListView listView;//上下啦刷新的listview
    private String url;//任务列表接口拼接的url
    TaskListAdapter adapter;//适配器

    /**
     * Start of the requested window: a fresh load uses 0, and each pull-up moves it to the old
     * limit.
     */
    int start=0;//接口拼接中需要开始的位置
    /**
     * End of the window: start and limit both step by 10, so the windows run 0–10, 10–20, 20–30.
     */
    int limit=10;//接口拼接中结束的位置

    private boolean success;//解析到的json状态
    private String message;//解析到解析的json的内的message信息

    Handler handler;//handler。处理listview的适配

    private int pageSize = 20;

    boolean logEnabled = true;//看此log日志是否打印

    private TaskFragment taskFragment;//任务模块父fragment布局
    private TaskDetailsFragment taskDetailsFragment;//点进任务里面的任务列表的布局
    private TextView noDataView;//listview的空布局

    private int resumeCount = 0;//记数生命周期的resume的次数

    /**
     * Stores the title and the task type tag ("0" or "1" from TaskFragment) as arguments;
     * loadTasks reads "tasktype" back through getArguments().
     */
    public static Fragment newInstance(String title, String taskTag){
        instance = new BaseFragment();
        arguments = new Bundle();
        arguments.putString("title", title);//接收标题
        arguments.putString("tasktype", taskTag);//接收所是已办还是待办的tag值
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Builds the request from the current token, tasktype, start and limit, so callers set start
     * and limit first. The reply arrives later through TaskListCallback, and its rows are appended
     * to taskList rather than replacing it.
     */
    final void loadTasks() {
        //拼接
        Callback callback = new TaskListCallback(this);
        url = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=gettasklist&token=" + token + "&keyword=&tasktype=" + getArguments().get("tasktype") + "&start=" + start + "&limit=" + limit;
        // The token is masked before the URL is logged.
        LogUtil.log(logEnabled, "看看下载任务列表的接口拼接情况++++++++++" + url.replace("token=" + token, "token=***"));
        HttpUtils.sendHttpRequest(url, callback);
    }

    /**
     * 这个是去解析
     *
     * @param result
     */
    final void parseTasks(String result) {
        // Each element of "taskdata" becomes one TaskItem appended to taskList. A missing key or a
        // malformed body throws JSONException, which is caught here; the items parsed before the
        // error stay in the list.
        try {
            JSONObject jObject = new JSONObject(result);
            success = jObject.getBoolean("success");
            message = jObject.getString("message");
            JSONArray jsonArray = jObject.getJSONArray("taskdata");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = jo.getString("ID");
                String taskType = jo.getString("TaskType");
                String taskTypeName = jo.getString("TaskTypeName");
                String taskName = jo.getString("TaskName");
                String taskCreateBy = jo.getString("TaskCreateBy");
                String taskCreateName = jo.getString("TaskCreateName");
                String createTime = jo.getString("CreateTime");
                String mapType = jo.getString("MapType");
                String taskResult = jo.getString("TaskResult");//要用于判断在listview里死存还是挂载上去的条件进行判断的字段
                String projectID = jo.getString("ProjectID");
                String projectName = jo.getString("ProjectName");
                String taskFinishTime = jo.getString("TaskFinishTime");
                String taskFinishBy = jo.getString("TaskFinishBy");
                String taskFinishName = jo.getString("TaskFinishName");
                String taskForUser = jo.getString("TaskForUser");
                String taskForUserName = jo.getString("TaskForUserName");
                String operator = jo.getString("Operator");
                String operatorName = jo.getString("OperatorName");
                String mapID = jo.getString("MapID");
                String dBName = jo.getString("DBName");
                String tableName = jo.getString("TableName");
                LogUtil.log(logEnabled, "TaskResult---list外面" + taskResult);
                taskList.add(new TaskItem(id, taskType, taskTypeName, taskName, taskCreateBy,
                        taskCreateName, createTime, mapType, projectID, projectName, taskFinishTime,
                        taskFinishBy, taskFinishName, taskResult, taskForUser, taskForUserName,
                        operator, operatorName, mapID, dBName, tableName));
                LogUtil.log(logEnabled, "TaskResult---list里面" + taskResult);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_list_basefragment_listview, null);
        LogUtil.log(logEnabled, "BaseFragment", "");
        taskFragment = new TaskFragment();
        taskDetailsFragment = new TaskDetailsFragment();
        SharedPreferences preferences = getActivity().getSharedPreferences("tokensp", getActivity().MODE_PRIVATE);
        // An empty token is used when none was saved at login.
        token = preferences.getString("token", "");//得到登录时候返回的json串中的token信息

        listView = (PullToRefreshListView) view.findViewById(R.id.task_list_lv);//获得控件
        noDataView = (TextView) view.findViewById(R.id.no_data_tv);//获得listview的空布局控件
        listView.setEmptyView(noDataView);//设置listview的空布局

        // taskList must exist before loadTasks, because the handler appends to it once a reply
        // comes in.
        taskList = new ArrayList<>();//在请求之前先new了
        // The handler is created here on the UI thread, so parseTasks and notifyDataSetChanged run
        // on that thread. onCreateView also runs on it, so no reply can be handled before the
        // adapter below is set.
        handler = new TaskHandler(//将handler与LIstview相关联，责令处理
                this);//目的就是为了handler来处理listview的adapter，使其更新
        loadTasks();
        adapter = new TaskListAdapter(taskList, getActivity());//进行适配
        listView.setAdapter(adapter);//适配
        //全向滚动的控件
        listView.setMode(PullToRefreshBase.Mode.BOTH);//设置这个listview支持上下啦动作
        listView.setOnRefreshListener(new RefreshListener(this));
        /**
         * 给listview元素添加监听
         */
        listView.setOnItemClickListener(new TaskItemClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 这个判断是对这个fragment进行判断，看有没有在任务框中点击添加条件之后跳转到前面的列表中，如果是就刷新列表，重新获取限制条件为0-10之间的数据
         */
        SharedPreferences taskListPrefs = getActivity().getSharedPreferences("tasklistkey", Context.MODE_PRIVATE);
        // TaskItemClickListener writes the "key" flag when a task is opened. resumeCount skips the
        // first resume, because onCreateView has already started a load. On a later resume with
        // the flag set, the list is emptied and reloaded from window 0–10.
        if ("key" .equals(taskListPrefs.getString("key", ""))&&0!=resumeCount) {
            if (taskList != null) {
                taskList.clear();
                adapter.notifyDataSetChanged();
                LogUtil.log(logEnabled, "list.size" + taskList.size());
            }
            start = 0;
            limit = 10;
            LogUtil.log(logEnabled, "start" + start + "limit" + limit);
            loadTasks();
        }
        resumeCount++;
    }
}
