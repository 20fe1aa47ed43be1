/*
 * Lets the user choose a base-map image from the gallery or the camera, then creates a custom map
 * on a server and uploads the image. onCreate reads the saved token and the task, operator and
 * parent ids from the launching intent, then wires the views to listener objects that call back
 * into this activity. onActivityResult stores the chosen file in imagePath. createMap builds
 * requestUrl and starts AddMapUploadRunnable on a new thread. uploadMapImage writes its outcome
 * into uploadSuccess, uploadMessage and newMapId, then posts message 22 to the handler, so the
 * handler must already exist; onCreate creates it last.
 */
package com.example.customs;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.mymapsurvey.R;
import com.example.utils.CommonUtils;
import com.example.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class CustomAddMapActivity
        extends android.support.v7.app.AppCompatActivity {
    ProgressBar progressBar;
    /* 从自定义页面传过来的taskID2*/
    private String taskId;
    /* 从自定义页面传过来的operatorsID2*/
    private String operatorId;
    private String parentId;
    EditText roomNameEdit;
    EditText addressEdit;
    private ImageView mapPicView;
    android.support.v7.app.AlertDialog dialog;
    String imagePath;
    private String token;
    String requestUrl;
    boolean logEnabled = true;
    /**
     * These three fields are filled by uploadMapImage before it posts message 22. On any exception
     * uploadSuccess is forced back to false.
     */
    boolean uploadSuccess;
    String uploadMessage;
    String newMapId;
    /**
     * Receives message 22 from uploadMapImage. It is created at the end of onCreate.
     */
    private Handler handler;

    /**
     * Turns a picker URI into a file path. Document URIs are matched by provider authority, while
     * other URIs are matched by scheme. Any case that no branch handles returns null, and so does
     * every call below KitKat.
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;
        int isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 1 : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isKitKat != 0 && DocumentsContract.isDocumentUri(context, uri)) {
                if (CustomAddMapActivity.isExternalStorageDocument(uri)) {
                    // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                    // directory plus "/DCIM/a.jpg". Ids for other volumes fall through to the null
                    // return.
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(parts[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + parts[1];
                    }
                } else if (CustomAddMapActivity.isDownloadsDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // An id with the "raw:" prefix already holds a path, and substring(4) strips
                    // the four prefix characters.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring(4);
                    }
                    if (!TextUtils.isDigitsOnly(documentId)) {
                        return CustomAddMapActivity.getDataColumn(context, uri, null, null);
                    }
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    return CustomAddMapActivity.getDataColumn(context, contentUri, null, null);
                }
                if (CustomAddMapActivity.isMediaDocument(uri)) {
                    String[] parts;
                    String[] selectionArgs;
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // The part before the colon picks the media table. A type other than image,
                    // video or audio leaves contentUri null.
                    String type = documentId.split(":")[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String[] selection = new String[]{"_id=?"};
                    parts = DocumentsContract.getDocumentId(uri).split(":");
                    // For an id such as "image:37", "37" is matched against _id through the
                    // "_id=?" selection.
                    selectionArgs = new String[]{parts[1]};
                    return CustomAddMapActivity.getDataColumn(context, contentUri, selection[0], selectionArgs);
                }
            } else {
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    if (CustomAddMapActivity.isGooglePhotosUri(uri)) {
                        // For this provider the last path segment is returned as the path without
                        // any query.
                        return uri.getLastPathSegment();
                    }
                    return CustomAddMapActivity.getDataColumn(context, uri, null, null);
                }
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return uri.getPath();
                }
            }
            return path;
        }
        return null;
    }

    /**
     * Reads the single _data column from the first row. It returns null if there is no cursor or
     * no row, and the finally block closes the cursor on every exit, including the early returns.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) return null;
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sends the file as a hand-built multipart/form-data POST with one part named "file". It then
     * parses the first line of the reply as JSON and reports the result through the fields and
     * message 22.
     */
    void uploadMapImage(String urlStr, String filePath) {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; //内容类型
        // The result fields are reset first, so a stale success from an earlier call cannot
        // survive a failure.
        uploadSuccess = false;
        uploadMessage = "上传失败";
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);//允许输入流
            conn.setDoOutput(true);//允许输出流
            conn.setUseCaches(false);//不允许使用缓存
            conn.setRequestMethod("POST");//请求方式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");//设置编码
            // The boundary in this header must be the same string that marks the parts in the body
            // below.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
            dos.writeBytes("Content-Disposition: form-data; " + "name=\"file\"; filename=\"" + "test.jpg" + "\"" + LINE_END);
            // The blank line ends the part headers, and the file bytes follow directly.
            dos.writeBytes(LINE_END);
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[8192]; // 8k 分批传送
            int count = 0;
            // 读取文件 传送
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            fis.close();
            System.out.println("file send to server............");
            dos.writeBytes(LINE_END);
            // The closing boundary carries a trailing "--", which marks the end of the multipart
            // body.
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();
            // 获取响应信息
            InputStream in = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(in, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            // Only one line of the reply is read. It must be a JSON object with success, message
            // and data.ID.
            String result = br.readLine();
            if (result != null) {
                JSONObject object = new JSONObject(result);
                // A missing key throws JSONException. The catch then resets uploadSuccess, even if
                // success was already read as true.
                uploadSuccess = object.getBoolean("success");
                uploadMessage = object.getString("message");
                JSONObject dataObject = object.getJSONObject("data");
                newMapId = dataObject.getString("ID");
                Log.d("lj", "uploadFile() returned: " + result);
                // On a parsed reply the handler is notified after 500 ms. On an exception it is
                // notified at once.
                handler.sendEmptyMessageDelayed(22, 500);

            } else {
                Toast.makeText(this, "" + result, Toast.LENGTH_SHORT).show();
            }
            // 关闭流
            dos.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("lj", "uploadFile() returned: " + e.getMessage());
            uploadSuccess = false;
            handler.sendEmptyMessage(22);
        }
    }

    public static boolean isExternalStorageDocument(Uri u) {
        return "com.android.externalstorage.documents".equals(u.getAuthority());
    }

    /**
     * Looks up the image's DATA column for a content URI. It returns null for gallery3d URIs and
     * when the query yields no cursor or no rows.
     */
    public static String getImagePath(Context context, Uri uri) {
        String path = null;
        String uriString;
        if (uri != null) {
            uriString = uri.toString();
            if (uriString.substring(10, uriString.length()).startsWith("com.sec.android.gallery3d")) {
                Log.e("lj", "It's auto backup pic path:" + uri.toString());
                return path;
            }
        }
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null,
                null, null);
        if (cursor == null) {
            return path;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return path;
        }
        int columnIndex = cursor.getColumnIndex(projection[0]);
        path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * Together with the checks around it, this selects which getPath branch handles a document URI
     * by comparing the URI's authority.
     */
    public static boolean isDownloadsDocument(Uri u) {
        return "com.android.providers.downloads.documents".equals(u.getAuthority());
    }

    public static boolean isMediaDocument(Uri u) {
        return "com.android.providers.media.documents".equals(u.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri u) {
        return "com.google.android.apps.photos.content".equals(u.getAuthority());
    }

    /**
     * Must run after setContentView, or the lookups return null. Each listener receives this
     * activity so it can call createMap or showPictureSourceDialog.
     */
    private void initViews() {
        ImageView addMapReturn = (ImageView) this.findViewById(R.id.add_map_return);
        ImageView addMapFinish = (ImageView) this.findViewById(R.id.add_map_finish);
        this.mapPicView = (ImageView) this.findViewById(R.id.custom_default_map_pic);
        this.roomNameEdit = (EditText) this.findViewById(R.id.custom_add_map_room_name_et);
        this.addressEdit = (EditText) this.findViewById(R.id.custom_add_map_address_name_et);
        RadioButton choiceBaseMap = (RadioButton) this.findViewById(R.id.custom_choice_base_map);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        addMapReturn.setOnClickListener(new CloseClickListener(this));
        addMapFinish.setOnClickListener(new CreateMapClickListener(this));
        choiceBaseMap.setOnClickListener(new ChooseBaseMapClickListener(this));
    }

    /**
     * Every query value is passed through Uri.encode, so spaces or '&' in names cannot split
     * parameters. Latitude and longitude are sent empty.
     */
    final void createMap() {
        String mapName = roomNameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        requestUrl = "http://203.0.113.10:8585/API/Handler/" +
                "ManagerHandler.ashx?action=createselfmap&token=" +
                Uri.encode(this.token) + "&mapname=" + Uri.encode(mapName) + "&operator=" +
                Uri.encode(this.operatorId) + "&address=" + Uri.encode(address) +
                "&latitude=&longitude=&taskid=" + Uri.encode(taskId) + "&parentid=" + Uri.encode(parentId);
        // The request runs on a separate thread because Android does not allow network I/O on the
        // main thread.
        new Thread(new AddMapUploadRunnable(this)).start();
    }

    final void showPictureSourceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_head_pic, null);
        ((RadioButton) view.findViewById(R.id.change_head_dicm)).setOnClickListener(new PickAlbumListener(this));
        ((RadioButton) view.findViewById(R.id.change_head_camera)).setOnClickListener(new PickCameraListener(this));
        ((RadioButton) view.findViewById(R.id.change_head_cancer)).setOnClickListener(new AddMapDismissListener(this));
        // The dialog is kept in a field so it can be reached later through this activity, which
        // each option's listener receives.
        dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(view).create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_custom_add_map);
        CommonUtils.init(this);
        SharedPreferences sharedPreferences = getSharedPreferences("tokensp", MODE_PRIVATE);
        // The token defaults to an empty string when none is stored, and it is still sent in the
        // request.
        this.token = sharedPreferences.getString("token", "");
        this.initViews();
        this.taskId = this.getIntent().getStringExtra("taskID2");
        this.operatorId = this.getIntent().getStringExtra("operatorsID2");
        // The extra key "parenid" must match the key the launching screen uses, or parentId stays
        // null.
        this.parentId = this.getIntent().getStringExtra("parenid");
        LogUtil.log(this.logEnabled, "从自定义页面传过来的idtaskid:" + this.taskId + "operatorsID2:" + this.operatorId);
        this.handler = new CustomAddMapHandler(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is a gallery pick resolved by getPath. Request 2 only logs the looked-up path
        // and leaves imagePath unchanged. Request 3 is a camera capture.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    imagePath = getPath(this, uri);
                    // The bitmap is decoded to the image view's current width and height before it
                    // is shown.
                    Bitmap bitmap = CommonUtils.decodeBitmap(imagePath, mapPicView.getWidth(), mapPicView.getHeight());
                    mapPicView.setImageBitmap(bitmap);
                    Log.d("lj", "path:----------" + imagePath);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri pickedUri = data.getData();
                    String pickedPath = getImagePath(this, pickedUri);
                    Log.d("lj", "SELECT_PICimageUri: " + pickedPath);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The camera file path is rebuilt from the external storage directory and the
                    // room-name text as it reads now, rather than taken from the returned intent.
                    imagePath = Environment.getExternalStorageDirectory() + "/" + roomNameEdit.getText().toString() + "lijie.jpg";
                    Bitmap bitmap1 = CommonUtils.decodeBitmap(imagePath, mapPicView.getWidth(), mapPicView.getHeight());
                    mapPicView.setImageBitmap(bitmap1);
                    Log.d("lj", "path:----------" + imagePath);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired with the activity lifecycle, so session time
        // is counted only while the screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
