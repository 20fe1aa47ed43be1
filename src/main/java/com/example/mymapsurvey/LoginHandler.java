/*
 * Runs on the login activity's thread and acts on the codes sent by the login callback: 2 shows a
 * network-error toast, and 0 either completes a successful login or shows the server's message. A
 * successful login stores the token, the profile fields and the survey summary, each in its own
 * private preference file under its own key. It then opens the container activity, saves the
 * project types and operators, and closes the login screen. Other codes are ignored.
 */
package com.example.mymapsurvey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginHandler
        extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                // Unknown message codes are dropped without any effect.
                return;
            case 2:
                Toast.makeText(activity, "网络异常，请检查网络设置！", Toast.LENGTH_SHORT).show();
                return;
            case 0:
                // success and the profile fields are filled by parseLoginResponse before message 0
                // is posted.
                if (activity.success) {
                    //保存登陆标志
                    SharedPreferences outkey = activity.getSharedPreferences(
                            "outkey", Context.MODE_PRIVATE);
                    Editor edit0 = outkey.edit();
                    // Clearing this flag matters beyond login: TowActivity reads key "key" of
                    // "outkey" in onStop and ends the process on destroy only when it equals
                    // "key", so the empty value here keeps that from happening.
                    edit0.putString("key", "");
                    edit0.apply();
                    //保存token
                    SharedPreferences tokenSp = activity.getSharedPreferences(
                            "tokensp", Context.MODE_PRIVATE);
                    Editor edit = tokenSp.edit();
                    edit.putString("token", activity.ssoToken);
                    edit.apply();

                    //保存个人资料
                    //保存头像路径
                    SharedPreferences userfacelsp = activity.getSharedPreferences(
                            "userfacelsp", Context.MODE_PRIVATE);
                    Editor edit1 = userfacelsp.edit();
                    edit1.putString("userfacel", activity.userFace);
                    edit1.apply();
                    //保存头像判断的key
                    SharedPreferences userfacelkeysp = activity.getSharedPreferences(
                            "userfacelkeysp", Context.MODE_PRIVATE);
                    Editor edit2 = userfacelkeysp.edit();
                    // The stored value is always the literal "key", whatever the reply contained.
                    edit2.putString("userfacelkey", "key");
                    edit2.apply();
                    //保存姓名
                    SharedPreferences usernamelsp = activity.getSharedPreferences(
                            "usernamelsp", Context.MODE_PRIVATE);
                    Editor edit3 = usernamelsp.edit();
                    edit3.putString("usernamel", activity.userName);
                    edit3.apply();
                    //保存性别
                    SharedPreferences usersexlsp = activity.getSharedPreferences(
                            "usersexlsp", Context.MODE_PRIVATE);
                    Editor edit4 = usersexlsp.edit();
                    edit4.putString("usersexl", activity.userSex);
                    edit4.apply();
                    //保存部门
                    SharedPreferences ounamelsp = activity.getSharedPreferences(
                            "ounamelsp", Context.MODE_PRIVATE);
                    Editor edit5 = ounamelsp.edit();
                    edit5.putString("ounamel", activity.ouName);
                    edit5.apply();
                    //保存公司
                    SharedPreferences parentounamelsp = activity.getSharedPreferences(
                            "uarentounamelsp", Context.MODE_PRIVATE);
                    Editor edit6 = parentounamelsp.edit();
                    edit6.putString("uarentounamel", activity.parentOuName);
                    edit6.apply();
                    //保存手机
                    SharedPreferences usermtellsp = activity.getSharedPreferences(
                            "usermtellsp", Context.MODE_PRIVATE);
                    Editor edit7 = usermtellsp.edit();
                    edit7.putString("usermtell", activity.userMtel);
                    edit7.apply();
                    //保存电话
                    SharedPreferences usertellsp = activity.getSharedPreferences(
                            "usertellsp", Context.MODE_PRIVATE);
                    Editor edit8 = usertellsp.edit();
                    edit8.putString("usertell", activity.userTel);
                    edit8.apply();
                    //保存招测概要
                    SharedPreferences surveyTargetsp = activity.getSharedPreferences("surveyTargetsp", Context.MODE_PRIVATE);
                    Editor edit9 = surveyTargetsp.edit();
                    edit9.putString("surveyTarget", activity.targetMessage);
                    edit9.apply();

                    //跳转至主界面
                    activity.startActivity(new Intent(activity, ContainerActivity.class));

                    // Both XML saves run after the container activity is requested but before
                    // finish, while the login activity is still alive.
                    activity.saveProjectTypesXml();
                    activity.saveOperatorsXml();
                    // Finishing takes the login screen off the task, so back from the container
                    // does not return to it.
                    activity.finish();
                } else {
                    // Concatenating with an empty string shows a null message as the text "null"
                    // instead of throwing.
                    Toast.makeText(activity, "" + activity.message, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
