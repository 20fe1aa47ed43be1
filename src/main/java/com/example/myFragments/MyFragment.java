/*
 * Shows the user's profile summary: a name and an office read from SharedPreferences, a head
 * image, and four rows that each open another screen through their own listener. onCreateView
 * reads the stored values and wires the views. onResume reads the head-image preferences again
 * every time the fragment returns, so a head image changed in MyPersonalDataFragment appears
 * without rebuilding the view. The image comes from the server path in userFace when the stored
 * key is exactly "key", and from the locally stored URI in every other case. onPause clears
 * Fresco's image caches.
 */
package com.example.myFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mymapsurvey.R;
import com.example.utils.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyFragment extends Fragment {
    /**
     * Passed to LogUtil.log to gate this fragment's logging.
     */
    private boolean logEnabled = true;
    private SimpleDraweeView headImage;
    private TextView nameText;
    private TextView officeText;
    private RadioButton infoButton;
    private RadioButton historyButton;
    private RadioButton securityButton;
    private RadioButton messageButton;
    private String token;
    private String userFace;
    private String localFace;
    private String faceKey;
    private Uri imageUri;
    private String userName;
    private String officeName;
    private MyFragment fragment;
    private View popupView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_new_fragment, null);

        LogUtil.log(logEnabled, "MyFragment里的view", "");

        popupView = inflater.inflate(R.layout.popupwindoe_out_login, null);

        // Each value is read once per view creation and falls back to an empty string when its
        // preference key has never been written.
        token = getActivity().getSharedPreferences("tokensp", Context.MODE_PRIVATE).getString("token", "");
        userFace = getActivity().getSharedPreferences("userfacelsp", Context.MODE_PRIVATE).getString("userfacel", "");
        // onResume reads this value again and uses that copy to set the image.
        localFace = getActivity().getSharedPreferences("userFacelChangeSP", Context.MODE_PRIVATE).getString("userFacelChange", "");
        userName = getActivity().getSharedPreferences("usernamelsp", Context.MODE_PRIVATE).getString("usernamel", "");
        officeName = getActivity().getSharedPreferences("ounamelsp", Context.MODE_PRIVATE).getString("ounamel", "");


        ImageView backImage = (ImageView) view.findViewById(R.id.my_fragment_return);
        backImage.setOnClickListener(new MyFragmentBackClickListener(this));

        fragment = new MyFragment();
        infoButton = (RadioButton) view.findViewById(R.id.my_info);
        historyButton = (RadioButton) view.findViewById(R.id.my_history_record);
        securityButton = (RadioButton) view.findViewById(R.id.my_security_setting);
        messageButton = (RadioButton) view.findViewById(R.id.my_sys_message);
        headImage = (SimpleDraweeView) view.findViewById(R.id.my_new_head_iv);
        nameText = (TextView) view.findViewById(R.id.my_name);
        officeText = (TextView) view.findViewById(R.id.my_office_name);
        // Name and office are set only here, so changes to those preferences appear only after the
        // view is rebuilt.
        nameText.setText(userName);
        officeText.setText(officeName);
        infoButton.setOnClickListener(new OpenPersonalDataClickListener(this));
        historyButton.setOnClickListener(new OpenHistoryRecordClickListener(this));
        securityButton.setOnClickListener(new OpenSecuritySettingClickListener(this));
        messageButton.setOnClickListener(new OpenSystemMessageClickListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing Fresco's caches means the head image is fetched again the next time it is
        // shown. MyPersonalDataFragment always writes new images to the same local file, and
        // without this step the old cached picture could appear under that unchanged URI.
        Fresco.getImagePipeline().clearCaches();

    }

    @Override
    public void onResume() {

        // Both preferences are read again on every resume because MyPersonalDataFragment rewrites
        // them after a crop: it stores the local file URI and sets the key to empty, which sends
        // this method to the local branch.
        localFace = getActivity().getSharedPreferences("userFacelChangeSP", Context.MODE_PRIVATE).getString("userFacelChange", "");
        faceKey = getActivity().getSharedPreferences("userfacelkeysp", Context.MODE_PRIVATE).getString("userfacelkey", "");
        // Only the exact value "key" selects the server image; any other value, including an unset
        // preference, uses localFace.
        if ("key".equals(faceKey)) {
            // userFace is read only in onCreateView, so the value stored at view creation is
            // appended to the fixed server prefix.
            imageUri = Uri.parse("http://203.0.113.1:8585" + userFace);
            headImage.setImageURI(imageUri);
        } else {
            imageUri = Uri.parse(localFace);
            headImage.setImageURI(imageUri);
        }

        super.onResume();
    }
}
