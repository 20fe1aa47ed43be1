/*
 * Starts a new survey task when the create button is clicked. It first checks that the GPS
 * provider is on, and otherwise asks the fragment to prompt the user. Next it copies the three
 * text fields into the fragment and rejects the click if any is empty. It then builds a
 * create-task request URL whose map type follows the parity of the fragment's state counter, and
 * hands it to the fragment's Baidu-map or custom-map creation method.
 */
package com.example.fragments;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import com.example.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CreateTaskClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    CreateTaskClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        //判断用户是否打开了定位功能
        LocationManager mgr = (LocationManager) fragment.getActivity().getSystemService(
                Context.LOCATION_SERVICE);
        boolean gpsEnabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(gpsEnabled){
            LogUtil.log(fragment.debug, "times---------========-------" + fragment.timestamp, "---------========-------");

            fragment.projectName = fragment.projectNameEt.getText().toString();
            fragment.projectType = fragment.projectTypeEt.getText().toString();
            fragment.projectOperators = fragment.operatorsEt.getText().toString();

            // Only empty strings are rejected; a field holding only spaces passes.
            if("".equals(fragment.projectName) ||"".equals(fragment.projectType) || "".equals(fragment.projectOperators)){
                Toast.makeText(fragment.getActivity(), "工程名称或工程类型或运营商未输入！", Toast.LENGTH_SHORT).show();
            }else{
                // Odd state sends maptype=0 to the Baidu-map path, and even state sends maptype=1
                // to the custom-map path.
                if(fragment.state % 2 != 0){
                    String  taskUrlOne = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=createtask&token="+ encodeParam(fragment.token) +"&taskname=" + encodeParam(fragment.projectName)+  "&tasktype=" + fragment.taskTypeId + "&operator=" + fragment.operatorsId + "&maptype=0";
                    fragment.createBaiduMapTask(taskUrlOne);
                }else{
                    String  taskUrl = "http://203.0.113.10:8585/API/Handler/ManagerHandler.ashx?action=createtask&token=" + encodeParam(fragment.token) + "&taskname=" + encodeParam(fragment.projectName) + "&tasktype=" + fragment.taskTypeId + "&operator=" + fragment.operatorsId + "&maptype=1";
                    fragment.createCustomMapTask(taskUrl);
                }
            }
        }else{
            /* 弹出提示框，提示要重新打开GPS */
            fragment.checkGpsEnabled();
        }
    }

    /**
     * Turns any value into UTF-8 form encoding through String.valueOf, so a null token becomes the
     * text null; UTF-8 is a required Java charset, so the catch is not expected to run.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
