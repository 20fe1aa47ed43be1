/*
 * Settings screen whose back button and five rows are each wired to a listener class that receives
 * this fragment. checkUpdates sends a request through HttpUtils. parseVersion reads a JSON reply
 * into latestVersion and downloadUrl, and getVersionName returns the installed package's
 * versionName. A VersionCheckHandler is created along with each view. The fragment consumes back
 * presses: the first one finishes the activity, and later ones do nothing.
 */
package com.example.myFragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.mymapsurvey.BackHandledFragment;
import com.example.mymapsurvey.R;
import com.example.utils.CacheUtil;
import com.example.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MySecuritySetting extends BackHandledFragment {

    /**
     * Becomes true after the first back press and is never reset in this class.
     */
    private boolean exitPending = false;
    private ImageView returnButton;
    private RadioButton opinionButton;
    private RadioButton updatesButton;
    private RadioButton cacheButton;
    private RadioButton sysOutButton;
    private RadioButton logoutButton;
    Handler handler;
    private PackageInfo info;
    String latestVersion;
    String currentVersion;
    private String downloadUrl;
    OpinionFragment opinionFragment;
    /**
     * Expects a JSON object holding "versions" and "url" strings. On bad input it only prints the
     * error, so latestVersion can change while downloadUrl keeps its earlier value.
     */
    final void parseVersion(String versionString) {
        try {
            JSONObject jsonObject = new JSONObject(versionString);
            latestVersion = jsonObject.getString("versions");
            downloadUrl = jsonObject.getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up this app's own package with no flags, keeps the PackageInfo in info and returns its
     * versionName.
     */
    final String getVersionName() {

        PackageManager pm = getActivity().getPackageManager();
        try {
            info = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info.versionName;
    }

    private void initListeners() {
        opinionButton.setOnClickListener(new OpinionClickListener(this));
        updatesButton.setOnClickListener(new CheckUpdatesClickListener(this));
        cacheButton.setOnClickListener(new ClearCacheClickListener(this));
        sysOutButton.setOnClickListener(new ExitSystemClickListener(this));
        logoutButton.setOnClickListener(new ClearTokenClickListener(this));
    }

    /**
     * Returns at once; the reply goes to SecuritySettingResponseCallback, not back to the caller.
     */
    final void checkUpdates() {
        HttpUtils.sendHttpRequest("http://203.0.113.2/index.php?g=App&m=App&a=GetVersion&device=android",
                new SecuritySettingResponseCallback(this));
    }

    /**
     * Clears the memory cache and then the disk cache through CacheUtil on the calling thread, and
     * only then shows the toast.
     */
    final void clearCache() {
        CacheUtil.clearMemoryCache(getActivity());
        CacheUtil.clearDiskCache(getActivity());
        Toast.makeText(getActivity(), "缓存已清空", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean handleBackPressed() {

        // Always returns true, so the host treats back as handled. exitPending makes the finish
        // call and the toast happen only on the first press, and later presses are swallowed.
        if (!exitPending) {
            getActivity().finish();
            Toast.makeText(this.getActivity(), "Click From" + " MySetting", Toast.LENGTH_SHORT).show();
            exitPending = true;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_security_setting_fragment, null);
        returnButton = (ImageView) view.findViewById(R.id.my_security_setting_return);
        opinionButton = (RadioButton) view.findViewById(R.id.setting_opinion);
        updatesButton = (RadioButton) view.findViewById(R.id.setting_check_for_updates);
        cacheButton = (RadioButton) view.findViewById(R.id.setting_delete_cache);
        sysOutButton = (RadioButton) view.findViewById(R.id.my_security_outsys);
        logoutButton = (RadioButton) view.findViewById(R.id.my_security_outlogin);

        returnButton.setOnClickListener(new SettingCloseListener(this));
        initListeners();
        // A new handler is created with each view, replacing any earlier one.
        handler = new VersionCheckHandler(this);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
