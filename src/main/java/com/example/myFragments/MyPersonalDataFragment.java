/*
 * Lets the user edit personal profile data. onCreateView fills the rows from SharedPreferences and
 * wires their listeners, and the head row opens a dialog whose choices lead to an image crop. The
 * crop result comes back to onActivityResult under request code 3. There the bitmap is uploaded as
 * Base64 JPEG, saved to a fixed file under external storage and recorded in preferences, so both
 * this screen and MyFragment show the local file from then on. Package-visible fields such as
 * handler, dialog, token, success and message are shared with the listener, callback and handler
 * classes that receive this fragment.
 */
package com.example.myFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.mymapsurvey.R;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonalDataFragment extends Fragment {
    /**
     * Set once when the class loads, from the external storage root at that moment; the cropped
     * head image is always saved in this directory.
     */
    private static String headDir = Environment.getExternalStorageDirectory().getPath() + "/MapSurveyHead/";

    RadioButton mobileButton;
    /**
     * Gates this class's LogUtil calls.
     */
    private boolean debug = true;
    private String userFace;
    private String userName;
    private String sex;
    String token;
    private SimpleDraweeView headImage;
    private RadioButton nameButton;
    private RadioButton sexButton;
    private String office;
    private RadioButton departmentButton;
    private String parentOffice;
    private RadioButton officeButton;
    private String mobile;
    RadioButton officePhoneButton;
    private String phone;
    private Uri headUri;
    private String faceKey;
    private String localFaceUri;
    private Bitmap resultBitmap;
    private String faceBase64;
    /**
     * message and success hold the result of the latest parseResult call and keep their earlier
     * values when parsing fails.
     */
    String message;
    boolean success;
    private RadioButton passwordButton;
    private RadioButton headButton;
    private RadioButton saveFileButton;
    private ImageView returnButton;
    android.support.v7.app.AlertDialog dialog;
    private Bitmap unusedBitmap;
    private int count = 0;
    Handler handler;
    String newMobile;
    String newOfficePhone;


    /**
     * Creates the handler first and then binds the head row. onCreateView calls this only after
     * every view is found, because initListeners uses headButton.
     */
    private void initHandler() {
        handler = new PersonalDataHandler(this);
        initListeners();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to headDir/userhead.jpg and replaces any earlier
     * file. If external storage is not mounted, nothing is written and the method returns
     * silently.
     */
    private void saveBitmap(Bitmap bitmap) {
        // 判断sdcard是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File headFile = new File(headDir);
            //创建目录
            headFile.mkdirs();
            String headPathName = headDir + "userhead" + ".jpg";
            FileOutputStream out = null;
            // 将位图写入文件
            try {
                out = new FileOutputStream(headPathName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // out stays null when the FileOutputStream constructor throws, so flush and close
                // are skipped in that case.
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Passes the URL to HttpUtils with a PersonalDataResponseCallback bound to this fragment; the
     * reply goes to that callback, not to the caller.
     */
    void requestFromUrl(String url) {
        HttpUtils.sendHttpRequest(url, new PersonalDataResponseCallback(this));
    }

    private void initListeners() {
        if (unusedBitmap != null) {
        }
        headButton.setOnClickListener(new ChangeHeadClickListener(this));
    }

    /**
     * 修改头像
     */
    private void uploadFace(Bitmap bitmap) {

        // Compresses the upload to JPEG at quality 80, below the 100 used for the local file.
        // Base64.DEFAULT breaks long output into lines, and trim removes only the trailing line
        // break.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

        byte[] buffer = baos.toByteArray();
        faceBase64 = new String(Base64.encodeToString(buffer, Base64.DEFAULT)).trim();

        AsyncHttpClient client = new AsyncHttpClient();
        // When http.proxyHost is set in the system properties, the request goes through that
        // proxy. In that case http.proxyPort must also hold a number, or parseInt throws before
        // the try block is reached.
        if (System.getProperty("http.proxyHost") != null) client.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")));
        RequestParams params = new RequestParams();
        // The form carries the stored token, the encoded image and a fixed jpg type. post returns
        // at once, and the reply later goes to PersonalDataJsonResponseHandler.
        try {
            params.add("token", token);
            params.add("userface", faceBase64);
            params.add("facetype", "jpg");
            client.post("http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=setface", params,
                                                            new PersonalDataJsonResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads success first and then message from a JSON object. If message is missing, success is
     * already updated while message keeps its old value; any parse error is only printed.
     */
    void parseResult(String resultText) {
        try {
            JSONObject jsonObject = new JSONObject(resultText);
            success = jsonObject.getBoolean("success");
            message = jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call inflates a new layout and builds a new AlertDialog. The dialog is stored in the
     * dialog field, replacing any earlier reference, and the three option listeners each get this
     * fragment.
     */
    final void showPhotoDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_head_pic, null);
        RadioButton album = (RadioButton) view.findViewById(R.id.change_head_dicm);
        RadioButton photo = (RadioButton) view.findViewById(R.id.change_head_camera);
        RadioButton cancel = (RadioButton) view.findViewById(R.id.change_head_cancer);
        album.setOnClickListener(new AlbumClickListener(this));
        photo.setOnClickListener(new CameraClickListener(this));
        cancel.setOnClickListener(new DialogDismissClickListener(this));
        dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.show();

    }

    /**
     * All views must be looked up first, which onCreateView does before calling this. The head row
     * is wired separately in initListeners.
     */
    private void bindListeners() {
        returnButton.setOnClickListener(new PersonalDataBackClickListener(this));
        mobileButton.setOnClickListener(new ChangePhoneDialogClickListener(this));
        officePhoneButton.setOnClickListener(new OfficePhoneDialogClickListener(this));
        passwordButton.setOnClickListener(new ChangePasswordClickListener(this));
        //保存资料
        saveFileButton.setOnClickListener(new SaveSuccessClickListener(this));
    }

    /**
     * Asks for a square 1:1 crop scaled to 150x150 pixels and returned inline as the "data" extra.
     * onActivityResult reads that extra under request code 3, the code used here.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases 1 and 2 both lead to cropImage, whose result comes back as case 3; any other
        // request code only reaches super.
        switch (requestCode) {
            case 1:
                // Case 1 crops the Uri carried in the result intent.
                if (resultCode == getActivity().RESULT_OK) {
                    cropImage(data.getData());
                    LogUtil.log(debug,"data.getData()" + data.getData(),"");
                }

                break;
            case 2:
                if (resultCode == getActivity().RESULT_OK) {
                    // Case 2 crops a fixed userhead.jpg at the external storage root. This is a
                    // different path from headDir, where the cropped result is saved.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/" + "userhead" + ".jpg");
                    LogUtil.log(debug,"temp" + temp,"/storage/emulated/0/userhead.jpg");
                    cropImage(Uri.fromFile(temp));
                }
                break;
            case 3:
                // Case 3 does not check resultCode. It acts only when the result intent and its
                // "data" bitmap are both present; otherwise the head image stays as it is.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    resultBitmap = extras.getParcelable("data");
                    if (resultBitmap != null) {

                        // The upload runs asynchronously, so the local save and preference updates
                        // below do not wait for the server.
                        uploadFace(resultBitmap);
                        saveBitmap(resultBitmap);
                        headUri = Uri.parse("file:///" + headDir + "userhead" + ".jpg");
                        // Storing this file URI and clearing the key makes both this fragment and
                        // MyFragment load the local file instead of the server path. The stored
                        // string matches headUri exactly.
                        getActivity().getSharedPreferences("userFacelChangeSP", Context.MODE_PRIVATE)
                                .edit().putString("userFacelChange", "file:///" + headDir + "userhead" + ".jpg").apply();
                        getActivity().getSharedPreferences("userfacelkeysp", Context.MODE_PRIVATE).edit()
                                .putString("userfacelkey", "").apply();
                        headImage.setImageURI(headUri);
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_personal_data_fragment, null);

        returnButton = (ImageView) view.findViewById(R.id.my_personal_data_fragment_return);
        // Each value defaults to an empty string when unset; userFace is used only to build the
        // server head URL below.
        token = getActivity().getSharedPreferences("tokensp", Context.MODE_PRIVATE).getString("token", "");
        userFace = getActivity().getSharedPreferences("userfacelsp", Context.MODE_PRIVATE).getString("userfacel", "");
        userName = getActivity().getSharedPreferences("usernamelsp", Context.MODE_PRIVATE).getString("usernamel", "");
        sex = getActivity().getSharedPreferences("usersexlsp", Context.MODE_PRIVATE).getString("usersexl", "");
        office = getActivity().getSharedPreferences("ounamelsp", Context.MODE_PRIVATE).getString("ounamel", "");
        parentOffice = getActivity().getSharedPreferences("uarentounamelsp", Context.MODE_PRIVATE).getString("uarentounamel", "");
        mobile = getActivity().getSharedPreferences("usermtellsp", Context.MODE_PRIVATE).getString("usermtell", "");
        phone = getActivity().getSharedPreferences("usertellsp", Context.MODE_PRIVATE).getString("usertell", "");
        headImage = (SimpleDraweeView) view.findViewById(R.id.my_info_head_iv);
        nameButton = (RadioButton) view.findViewById(R.id.my_info_name);
        sexButton = (RadioButton) view.findViewById(R.id.my_info_sex);
        departmentButton = (RadioButton) view.findViewById(R.id.my_info_department);
        officeButton = (RadioButton) view.findViewById(R.id.my_info_office);
        mobileButton = (RadioButton) view.findViewById(R.id.my_info_mobile);
        officePhoneButton = (RadioButton) view.findViewById(R.id.my_info_office_phone);
        passwordButton = (RadioButton) view.findViewById(R.id.my_info_check_passwd);
        saveFileButton = (RadioButton) view.findViewById(R.id.my_save_file);
        headButton = (RadioButton) view.findViewById(R.id.my_info_head);


        nameButton.setText(userName);
        departmentButton.setText(office);
        officeButton.setText(parentOffice);
        mobileButton.setText(mobile);
        officePhoneButton.setText(phone);
        // The sex values "1" and "2" each pick one of two fixed labels; any other value, including
        // unset, leaves the text from the layout.
        if ("1".equals(sex)) {
            sexButton.setText("男");
        } else if ("2".equals(sex)) {
            sexButton.setText("女");
        }
        faceKey = getActivity().getSharedPreferences("userfacelkeysp", Context.MODE_PRIVATE).getString("userfacelkey", "");
        localFaceUri = getActivity().getSharedPreferences("userFacelChangeSP", Context.MODE_PRIVATE).getString("userFacelChange", "");
        // Uses the same rule as MyFragment for the head image: the exact value "key" selects the
        // server path, and anything else selects the stored local URI.
        if ("key".equals(faceKey)) {
            headUri = Uri.parse("http://203.0.113.1:8585" + userFace);
            headImage.setImageURI(headUri);
        } else {
            headUri = Uri.parse(localFaceUri);
            headImage.setImageURI(headUri);
        }
        // This order matters: both calls use the buttons found above, and initHandler also binds
        // the head row.
        bindListeners();
        initHandler();
        return view;
    }

    @Override
    public void onDestroy() {
        LogUtil.log(debug, "看看执行了没onDestroy");
        // Destroying this fragment also finishes the activity that hosts it.
        getActivity().finish();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogUtil.log(debug, "看看执行了没onPause");
        // Caches are cleared on every pause, so the head image is loaded again the next time it is
        // shown, even though each new image reuses the same file URI.
        Fresco.getImagePipeline().clearCaches();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
