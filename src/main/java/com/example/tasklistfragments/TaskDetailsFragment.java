/*
 * Lists tasks saved as files in the app's external files directory and lets the user open one, add
 * a new task or go back. loadFiles turns each file name into a TaskItem. onCreateView then
 * attaches TaskDetailsAdapter and DetailsItemClickListener only when at least one item was found.
 * The add button goes through AddTaskClickListener, which writes addTaskFragment and
 * detailsFragment on this fragment. DetailsItemClickListener calls checkGps when GPS is off.
 */
package com.example.tasklistfragments;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.fragments.AddTaskFragment;
import com.example.fragments.DialogDismissListener;
import com.example.fragments.GpsSettingsClickListener;
import com.example.mymapsurvey.R;
import com.example.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailsFragment extends Fragment {
    private ImageView addButton;//添加任务按钮
    private ListView listView;//显示此条信息下面的任务列表

    private ImageView backButton;//返回按钮

    private TaskDetailsAdapter adapter;//适配器
    private File[] files;//存放文档列表的文件夹目录列表
    private List<String> fileNames;//存放获得的文件名称列表
    List<TaskItem> items = new ArrayList<>();
    private String name;//从文件中获取到的文件名
    private String time;//从文件名中获取到的时间值

    AddTaskFragment addTaskFragment;
    TaskDetailsFragment detailsFragment;

    private String type;//从文件名中获取到的类型
    private boolean logEnabled = true;//打印日志
    private int pageSize = 20;


    /**
     * Prompts only when GPS is off. The positive button goes to GpsSettingsClickListener and the
     * negative one to DialogDismissListener, and both are given this fragment.
     */
    final void checkGps() {
        LocationManager locationManagerGps = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManagerGps.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "请打开GPS", Toast.LENGTH_SHORT).show();
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setMessage("请打开GPS");
            builder.setPositiveButton("确定", new GpsSettingsClickListener(this));
            builder.setNegativeButton("取消", new DialogDismissListener(this));
            builder.show();
        }
    }

    /**
     * 加载存放各个文档信息的xml文件
     */
    private void loadFiles() {
        // Uses the path of Environment.getDataDirectory() as the type argument, which names a
        // subfolder of the app's external files dir. Appending "" turns the result into its path
        // string.
        File dirFile = new File(getActivity().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()) + "");//将文件的路径目录存放在这个file中
        if (!dirFile.exists()) {
            Toast.makeText(getActivity(), "目录不存在", Toast.LENGTH_SHORT).show();
        } else {
            files = dirFile.listFiles();//将从这个文件中返回文件的列表存在这个数组当中
            LogUtil.log(logEnabled, "fielNameList.size()" + files.length, "length");
        }
        // When the directory is missing, files is left as it was (null on the first call), and the
        // list then ends up empty.
        fileNames = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                fileNames.add(file.getName());//将文件列表中的文件的名字加入fileNames中
                LogUtil.log(logEnabled, "fielNameList.size()" + fileNames.toString(), "length" + fileNames.toArray().length);
            }
        }
        // items is reused across calls, so it is cleared before the names are parsed again.
        items.clear();
        for (int i = 0; i < fileNames.size(); i++) {
            String baseName = fileNames.get(i).substring(0, fileNames.get(i).indexOf(".")).trim();//截取文件名中扩展名之前的部分
            LogUtil.log(logEnabled, "latxml" + baseName, "");
            name = baseName.substring(0, baseName.indexOf("@"));//从得到的地址中截取文件名称上的所需要的名称
            type = baseName.substring(baseName.indexOf("@") + 1, baseName.indexOf("_"));//获取到的projectTYPE
            time = baseName.substring(baseName.lastIndexOf("_") + 1);
            LogUtil.log(logEnabled, "names" + name, "times" + time);
            items.add(new TaskItem(name, time, type));//将截取到的东西存放在items这个list中
        }
    }

    private void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.task_details_fragment, null);
        LogUtil.log(logEnabled, "TaskDetailsFragment", "");
        addButton = (ImageView) view.findViewById(R.id.task_details_fg_add_task);
        backButton = (ImageView) view.findViewById(R.id.task_details_fg_return);
        listView = (ListView) view.findViewById(R.id.task_details_listview);
        initViews();
        loadFiles();
        // With no items, no adapter or item listener is set, so the list stays blank.
        if (items.size() > 0) {
            adapter = new TaskDetailsAdapter(items, getActivity());
            LogUtil.log(logEnabled, "BaseFragment_handle", "" + items.size());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new DetailsItemClickListener(this));
        }
        addButton.setOnClickListener(new AddTaskClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // Destroying this fragment also finishes its host activity.
        getActivity().finish();
        super.onDestroy();
    }

}
