/*
 * Login screen. It prefills the account, and the password when one was saved, from shared
 * preferences. On the login button it builds a login query URL and hands it to HttpUtils with a
 * LoginCallback. parseLoginResponse turns the server's JSON into user fields and two name lists,
 * which saveOperatorsXml and saveProjectTypesXml write as XML files in app-specific external
 * storage.
 */
package com.example.mymapsurvey;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.example.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class LoginActivity extends AppCompatActivity {

    /**
     * Collect the ParaMemberName values from every parsed response, in array order; the two XML
     * writers read them.
     */
    private List<String> projectTypes;
    private List<String> operators;
    private EditText accountEdit, passwdEdit;
    private CheckBox agreeBox;
    private String savedPasswd, savedAccount;
    private String loginAccount, loginPasswd;
    private String loginUrl;
    private String loginId, ouId, parentOuId, userId;
    String ouName, parentOuName, ssoToken, userName, userTel, userMtel, userSex, userFace;
    private String operatorParaMember, operatorParaMemberName, operatorDbName, operatorTableName;
    private String taskTypeParaMember, taskTypeParaMemberName, taskTypeDbName, taskTypeTableName;
    private boolean logEnabled = true;
    Handler handler;
    /**
     * Filled from the response's top-level success, message and targetmessage keys; nothing in
     * this class reads them back.
     */
    boolean success;
    String message, targetMessage;

    /**
     * Fills the fields in key order: the top-level status, then the data object, then the
     * operators and tasktypes arrays. A missing or mistyped key throws JSONException, which is
     * swallowed, so parsing stops there and everything set before keeps its value; a response
     * without "data" still sets success and message but no user fields or names.
     */
    void parseLoginResponse(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            success = jsonObject.getBoolean("success");
            message = jsonObject.getString("message");
            targetMessage = jsonObject.getString("targetmessage");
            JSONObject jsonData = jsonObject.getJSONObject("data");
            loginId = jsonData.getString("LoginID");
            ouId = jsonData.getString("OUID");
            ouName = jsonData.getString("OUName");
            parentOuId = jsonData.getString("ParentOUID");
            parentOuName = jsonData.getString("ParentOUName");
            ssoToken = jsonData.getString("SSOToken");
            userId = jsonData.getString("UserID");
            userName = jsonData.getString("UserName");
            userTel = jsonData.getString("UserTel");
            userMtel = jsonData.getString("UserMtel");
            userSex = jsonData.getString("UserSex");
            userFace = jsonData.getString("UserFace");

            // operators
            JSONArray operatorsArray = jsonObject.getJSONArray("operators");
            // Only ParaMemberName is kept for each entry; the other three operator fields are
            // overwritten on every pass and end with the last entry's values. The list is not
            // cleared, so a second parse appends after the first.
            for (int i = 0; i < operatorsArray.length(); i++) {
                JSONObject operatorObject = operatorsArray.getJSONObject(i);
                operatorParaMember = operatorObject.getString("ParaMember");
                operatorParaMemberName = operatorObject.getString("ParaMemberName");
                operatorDbName = operatorObject.getString("DBName");
                operatorTableName = operatorObject.getString("TableName");
                operators.add(operatorParaMemberName);
            }
            // projectType
            JSONArray taskTypeArray = jsonObject.getJSONArray("tasktypes");
            // Same pattern as the operators loop: names go to projectTypes, and the other
            // task-type fields end with the last entry's values.
            for (int i = 0; i < taskTypeArray.length(); i++) {
                JSONObject taskTypeObject = taskTypeArray.getJSONObject(i);
                taskTypeParaMember = taskTypeObject.getString("ParaMember");
                taskTypeParaMemberName = taskTypeObject.getString("ParaMemberName");
                taskTypeDbName = taskTypeObject.getString("DBName");
                taskTypeTableName = taskTypeObject.getString("TableName");
                projectTypes.add(taskTypeParaMemberName);
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Writes operators to Operator.xml in the ProjectTypeXml folder of app-specific external
     * storage, replacing any earlier file. With operators ["A", "B"] the body is a ProjectTypeXmls
     * root holding <Operator>A</Operator><Operator>B</Operator>; an empty list gives an empty
     * root.
     */
    final void saveOperatorsXml() {
        File file = new File(getExternalFilesDir("ProjectTypeXml"),
                "Operator.xml");
        FileOutputStream fos = null;
        XmlSerializer serializer = Xml.newSerializer();
        try {
            fos = new FileOutputStream(file);
            serializer.setOutput(fos, "utf-8");
            serializer.startDocument("utf-8", true);
            serializer.startTag(null, "ProjectTypeXmls");
            for (int i = 0; i < operators.size(); i++) {
                serializer.startTag(null, "Operator");
                serializer.text(operators.get(i));
                serializer.endTag(null, "Operator");
            }
            serializer.endTag(null, "ProjectTypeXmls");
            serializer.endDocument();
            // Closed only after endDocument has flushed the serializer's output; the success toast
            // follows the close.
            fos.close();
            Toast.makeText(LoginActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(LoginActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same as saveOperatorsXml, but writes projectTypes to ProjectType.xml with one ProjectTypeXml
     * element per name under the same ProjectTypeXmls root.
     */
    final void saveProjectTypesXml(){
        File file = new File(getExternalFilesDir("ProjectTypeXml"),
                "ProjectType.xml");
        FileOutputStream fos = null;
        XmlSerializer serializer = Xml.newSerializer();
        try {
            fos = new FileOutputStream(file);
            serializer.setOutput(fos, "utf-8");
            serializer.startDocument("utf-8", true);
            serializer.startTag(null, "ProjectTypeXmls");
            for (int i = 0; i < projectTypes.size(); i++) {
                serializer.startTag(null, "ProjectTypeXml");
                serializer.text(projectTypes.get(i));
                serializer.endTag(null, "ProjectTypeXml");
            }
            serializer.endTag(null, "ProjectTypeXmls");
            serializer.endDocument();
            fos.close();
            Toast.makeText(LoginActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(LoginActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void requestLogin() {
        // LoginCallback is given this activity; loginUrl must already have been set by loginBtn,
        // the only caller here.
        HttpUtils.sendHttpRequest(loginUrl, new LoginCallback(LoginActivity.this));
    }

    /**
     * Click handler for the login button. Both fields must be non-empty. Each value is Uri-encoded
     * into the query, so an account such as "a&b" stays one loginid value instead of splitting the
     * query. The request is sent before the preferences are written.
     */
    public void loginBtn(View view) {
        loginAccount = accountEdit.getText().toString();
        loginPasswd = passwdEdit.getText().toString();
        if (!"".equals(loginAccount) && !"".equals(loginPasswd)) {
            loginUrl = "http://203.0.113.10:8585"
                    + "/API/Handler/ManagerHandler.ashx?action=login&loginid=" + Uri.encode(loginAccount) + "&password=" + Uri.encode(loginPasswd);
            requestLogin();
            // The password is stored only when the box is checked, and an unchecked box leaves any
            // earlier saved password in place; the account is always stored for prefilling.
            if (agreeBox.isChecked()) {
                getSharedPreferences("loginpasswd", MODE_PRIVATE).edit().putString("loginpasswds", loginPasswd).apply();
            }
            getSharedPreferences("loginaccount", MODE_PRIVATE).edit().putString("loginaccounts", loginAccount).apply();
        } else {
            Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before anything can call parseLoginResponse, which appends to them without a
        // null check.
        projectTypes = new ArrayList<>();
        operators = new ArrayList<>();
        // 状态栏透明化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status and navigation flags exist only from KitKat on, hence the
            // version check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // 记录保存的用户名和密码(如果选中记住密码才会保存)
        SharedPreferences loginPasswdPrefs = getSharedPreferences("loginpasswd", MODE_PRIVATE);
        // 密码
        savedPasswd = loginPasswdPrefs.getString("loginpasswds", "");
        // 记录用户名，方便自动填写
        SharedPreferences loginAccountPrefs = getSharedPreferences("loginaccount", MODE_PRIVATE);
        // 用户名
        savedAccount = loginAccountPrefs.getString("loginaccounts", "");
        accountEdit = (EditText) findViewById(R.id.login_account_et);
        passwdEdit = (EditText) findViewById(R.id.login_passwd_et);
        agreeBox = (CheckBox) findViewById(R.id.login_agree);
        // Both preferences default to an empty string, so a first launch shows empty fields.
        accountEdit.setText(savedAccount);
        passwdEdit.setText(savedPasswd);
        handler = new LoginHandler(LoginActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
