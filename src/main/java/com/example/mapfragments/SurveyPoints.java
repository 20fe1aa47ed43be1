/*
 * A survey-point form fragment: the user gathers photos, a text note and a voice clip, saves them
 * as an XML draft and uploads them. The taskResult argument picks the mode. "1" loads an existing
 * result from the server and lists pictureList through SurveyPointsAdapter. Any other value reads
 * the local XML draft whose file name ends in this fragment's uuid, then builds a bitmap grid.
 * onActivityResult puts a picked or captured image path into displayPath, and onResume turns it
 * into a grid row. saveToXml writes the draft, uploadTaskResult sends the metadata, and
 * uploadTaskResultFile streams each file. The many listener and callback helpers are built with
 * this fragment and share its fields: pictureList, imageItemList, requestUrl, alertDialog and
 * resultId.
 */
package com.example.mapfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mymapsurvey.BackHandledFragment;
import com.example.mymapsurvey.R;
import com.example.roundRobins.RoundRobinItem;
import com.example.roundRobins.fancy.FancyCoverFlow;
import com.example.utils.ActivityHelper;
import com.example.utils.HttpUtils;
import com.example.utils.LogUtil;
import com.example.utils.DropDownPopup;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class SurveyPoints extends BackHandledFragment {
    public static int defaultDelayMs = 10000;
    RoundRobinItem roundRobinItem;
    ProgressBar progressBar;
    private String token;
    TextView toobarTitleTv;
    private ImageView bitmapPicText;
    private String surveyTargets;
    List<String> surveyOptions;
    private FancyCoverFlow coverFlow;
    private ImageCoverFlowAdapter roundRobinAdapter;
    private int poiId;
    private String poiTag;
    private String projectName;
    private String projectType;
    View popupView;
    private MediaPlayer mediaPlayer;
    RecordButton recordButton;
    private Bitmap addBitmap;
    private GridView imageGrid;
    private RadioButton uploadButton;
    EditText wordExplainEdit;
    ImageView voiceImage;                 //发送语音
    TextView recordTimeText;
    ImageView volumeImage;
    RelativeLayout recordLayout;       //录音时的布局
    private ImageView recordLayoutImage;       //录音时显示麦的图片
    private boolean exiting;
    String uuid;
    private String firstIntoKey;
    AnimationDrawable volumeAnimation;
    String taskResult;
    UpSuccessFragment upSuccessFragment;
    DropDownPopup pagedListLoader;

    /**
     * parseSurveyInfo fills these two lists, splitting the server's file list on FileType: entries
     * of exactly "voice" go to voiceItems and every other type goes to imageItems.
     */
    List<FileItem> imageItems = new ArrayList<>();
    List<FileItem> voiceItems = new ArrayList<FileItem>();
    /**
     * These are the rows behind the local-mode grid. onCreateView always puts the "add"
     * placeholder (pathImage "add_pic") first, so real images sit from position 1 onward.
     */
    ArrayList<HashMap<String, Object>> imageItemList;
    SimpleAdapter simpleAdapter;
    ArrayList<RoundRobinItem> roundRobinItems = new ArrayList<RoundRobinItem>();
    final private int kindOne = 1;
    final private int kindTwo = 2;
    final private int kindThree = 3;
    private String fileId;
    private String taskId;
    private String mapId;
    private String markId;
    private String pointId;
    private File[] fileNameList;
    private List<String> fileNameDataList;
    private String timeStamp;
    private String resultId;
    String extraText;
    String subcontent;
    String subtitle;
    /**
     * This is the next sequence value stored on a RoundRobinItem in onResume. It starts at 1 and
     * rises by one per added image, so the first three images get "1", "2" and "3".
     */
    private int displayIndex = 1;
    int selectedOptionIndex;
    int selectedCoverFlowIndex = 0;
    String voiceLengthText;
    private String fileType, fileUrl;
    private String surveyChoice;
    Handler handler;
    Uri imageUri;
    String cameraPath;
    /**
     * uploadFile increments this after every server response, voice uploads included, and compares
     * it with pictureList.size(). No shown code resets it.
     */
    private int uploadedCount;
    /**
     * This holds the image paths or URLs for the point. It is the source of saveToXml's image
     * elements, the adapter data in server mode and the target count for uploads.
     */
    List<ImageUrlItem> pictureList = new ArrayList<>();
    /**
     * This hands a new image path from onActivityResult to onResume. It is nulled once the image
     * is added so the same path isn't appended twice.
     */
    String displayPath;
    String currentImageUri;
    private ImageUrlItem currentInfo;
    /**
     * readXml sets this when a draft's name carries this uuid. Without a match it keeps the empty
     * path, and opening it fails.
     */
    private File xmlFile = new File("");
    boolean dataSuccess;
    String dataMessage;
    static boolean logEnabled = true;  // 用来控制什么时候打印Log
    /**
     * This holds the time of the last back press that showed the exit hint. Its initial 0 makes
     * the first press always show the hint.
     */
    private long lastBackTime = 0;
    private boolean uploadSuccess;
    private String uploadMessage;
    AlertDialog alertDialog;
    int voiceLength;
    /**
     * Every request builder overwrites this field, so it only holds the most recently built URL.
     */
    String requestUrl;
    boolean deleteSuccess;
    String deleteMessage;
    boolean markSuccess;
    String markMessage;

    /**
     * This configures the process-wide ImageLoader. It uses a cache directory under
     * Android/data/<package>/cache/, five threads at priority NORM_PRIORITY - 2 (5 - 2 = 3), and a
     * weak memory cache capped at 2 * 1024 * 1024 = 2097152 bytes. Disk cache file names are MD5
     * hashes, and the unlimited disk cache is never trimmed by size. LIFO order loads the most
     * recently requested images first. Downloads time out after 5000 ms to connect and 30000 ms to
     * read. onCreate calls it on every creation of the fragment.
     */
    public static void initImageLoader(Context context) {
        String CACHE_DIR = "Android/data/" + context.getPackageName() + "/cache/";
        LogUtil.log(logEnabled, "18轮转---初始化ImageLoader" + CACHE_DIR, "");
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, CACHE_DIR);
        LogUtil.log(logEnabled, "19获取到缓存的目录地址" + cacheDir.getPath(), "");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLoader(getActivity());
    }

    /**
     * This parses a survey-result response into resultId, mapId, subtitle, subcontent and
     * voiceLengthText, then splits "filelist" into voiceItems and imageItems. "filelist" is read
     * from the top-level object, not from "data". A missing key throws JSONException, which is
     * caught here. Fields assigned before the failure keep their new values and later ones keep
     * their old values. The lists are only appended to and not cleared.
     */
    void parseSurveyInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            dataSuccess = jsonObject.getBoolean("success");
            dataMessage = jsonObject.getString("message");
            JSONObject data = jsonObject.getJSONObject("data");
            resultId = data.getString("ID");
            mapId = data.getString("MapID");
            subtitle = data.getString("subtitle");
            subcontent = data.getString("subcontent");
            voiceLengthText = data.getString("voicelength");

            // fileId, fileUrl and fileType are fields, so after the loop they hold the last
            // entry's values.
            JSONArray array = jsonObject.getJSONArray("filelist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject fileJson = array.getJSONObject(i);
                fileId = fileJson.getString("ID");
                fileUrl = fileJson.getString("FileUrl");
                fileType = fileJson.getString("FileType");
                if ("voice".equals(fileType)) {
                    voiceItems.add(new FileItem(fileId, fileUrl, fileType));
                } else {
                    imageItems.add(new FileItem(fileId, fileUrl, fileType));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the upload URL from token, resultId and the type, ending in "&file=" with no
     * value. resultId must already be set by parseMarkerInfo or parseSurveyInfo; otherwise the
     * text "null" is concatenated. FileUploadTask gets the path and type on a new thread, because
     * the upload does blocking network I/O that Android refuses on the main thread.
     */
    final void uploadTaskResultFile(String fileType, String filePath) {
        LogUtil.log(logEnabled, "看看resultid拿到了没有" + resultId);
        requestUrl = "http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=uploadtaskresultfile" +
                "&token=" + token +
                "&resultid=" + resultId +
                "&filetype=" + fileType +
                "&file=";
        new Thread(new FileUploadTask(SurveyPoints.this, filePath, fileType)).start();
    }

    /**
     * This sends one file as a single-part multipart/form-data POST. The body is "--boundary\r\n",
     * a Content-Disposition line, a blank line, the raw file bytes, then "\r\n--boundary--\r\n".
     * Only the first response line is parsed, as JSON with "success" and "message". Any exception,
     * such as a missing file, a non-2xx status or bad JSON, is caught and logged without counting.
     * In that case the completion message for pictureList is never sent.
     */
    final void uploadFile(String actionUrl, String uploadFilePath, String fileType) {
            LogUtil.log(logEnabled, "-------------------------------" + uploadFilePath);
            String end = "\r\n";
            String twoHyphens = "--";
            // A random UUID boundary is very unlikely to occur inside the uploaded bytes, which
            // would otherwise end the part early.
            String boundary = UUID.randomUUID().toString();//分界线的标识

            try {
                URL url = new URL(actionUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setDoInput(true);//允许从服务器接受数据
                con.setDoOutput(true);//允许内容上传到服务器
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");
                con.setRequestProperty("Charset", "UTF-8");
                con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                // connect() opens the connection before getOutputStream, and no request properties
                // can be changed after this point.
                con.connect();
                DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                ds.writeBytes(twoHyphens + boundary + end);
                // The part's file name depends only on the type: "test.amr" for voice and
                // "test.jpg" for everything else, whatever the real file is called.
                if ("voice".equals(fileType)) {
                    //这里是传入语音文件
                    ds.writeBytes("Content-Disposition: form-data; " +
                            "name=\"file\"; filename=\"test.amr\"" + end);
                } else {
                    ds.writeBytes("Content-Disposition: form-data; " +
                            "name=\"file\"; filename=\"test.jpg\"" + end);
                }
                // The blank line after the part headers marks where the file content starts;
                // without it the headers and bytes would run together.
                ds.writeBytes(end);//这个起到一个换行的作用
                /*这里是对文件内容的一个传输*/
                FileInputStream fStream = new FileInputStream(uploadFilePath);
                // The file is copied in 8192-byte chunks, so it is never held in memory whole;
                // read returns -1 at end of file and ends the loop.
                byte[] buffer = new byte[8192];
                int length = 0;
                while ((length = fStream.read(buffer)) != -1) {
                    /*将资料写入DataOutputStream中*/
                    ds.write(buffer, 0, length);
                }
                fStream.close();
                System.out.println("file send to server............");
                ds.writeBytes(end);
                // The closing delimiter carries the extra trailing "--" that marks the end of the
                // multipart body.
                ds.writeBytes(twoHyphens + boundary + twoHyphens + end);//数据结束标志
                ds.flush();
                /*取得Response内容*/
                InputStream is = con.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(inputStreamReader);
                String responseLine = br.readLine();
                if (null != responseLine) {
                    JSONObject jsonObject = new JSONObject(responseLine);
                    uploadSuccess = jsonObject.getBoolean("success");
                    uploadMessage = jsonObject.getString("message");
                    Log.d("lj", "uploadFile() returned: " + responseLine);
                    uploadedCount++;
                    // Equality makes message 5 fire once, when the count reaches the list size.
                    // With three pictures it fires on the third successful response.
                    if (uploadedCount == pictureList.size()) {
                        handler.sendEmptyMessage(5);
                    }
                    if ("voice".equals(fileType)) {
                        // Each successful voice upload also posts message 22, delayed by 1000 ms.
                        handler.sendEmptyMessageDelayed(22, 1000);
                    }
                } else {
                    Toast.makeText(getActivity(), "" + responseLine, Toast.LENGTH_SHORT).show();
                }
                ds.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("lj", "uploadFile() returned: " + e.getMessage());
            }
    }

    void saveToXml(ArrayList<HashMap<String, Object>> imageItem) {
        timeStamp = ActivityHelper.getTimeStamp();
        XmlSerializer serializer = Xml.newSerializer();
        File outputFile = new File(getActivity().getExternalFilesDir(  // 以getExternalFilesDir() 为根目录
                "lijie"), toobarTitleTv.getText().toString() + "@" + timeStamp + '_' + uuid + ".xml");

        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            serializer.setOutput(fos, "utf-8");
            // The document is declared standalone with UTF-8 encoding, matching the encoding given
            // to setOutput.
            serializer.startDocument("utf-8", true); // start doc
            serializer.startTag(null, "mypoiinfo"); // start tag
            serializer.startTag(null, "surveyname");
            serializer.text(toobarTitleTv.getText().toString());
            serializer.endTag(null, "surveyname");
            for (int i = 0; i < pictureList.size(); i++) {
                serializer.startTag(null, "image");
                String imageUrl = pictureList.get(i).getUrl();
                serializer.text(imageUrl);
                LogUtil.log(logEnabled, "保存测试，看看输出什么imageItem------------" + imageUrl, "");
                serializer.endTag(null, "image");
            }
            serializer.startTag(null, "mypoiwordexplain");
            serializer.text(wordExplainEdit.getText().toString());
            serializer.endTag(null, "mypoiwordexplain");
            // The tag names "vedio" and "vediotime" must match the strings readXml compares
            // against, or the voice data won't be restored.
            serializer.startTag(null, "vedio");
            // The stored voice path is VoiceRecorder.audioDir joined with "<uuid>.amr", so each
            // draft points at the clip named after its own uuid.
            serializer.text(VoiceRecorder.audioDir + File.separator + uuid + ".amr");
            serializer.endTag(null, "vedio");
            serializer.startTag(null, "vediotime");
            serializer.text(voiceLength + "");
            serializer.endTag(null, "vediotime");
            serializer.endTag(null, "mypoiinfo");
            serializer.endDocument(); // end doc
            fos.close();
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * This parses the response to a marker upload and keeps only success, message and data.ID (as
     * resultId), which the file uploads need. The remaining getString calls only require those
     * keys to exist. A missing one throws after resultId is already set, and the silent catch
     * hides it. The log line runs whether or not parsing failed.
     */
    final void parseMarkerInfo(String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            markSuccess = jsonObject.getBoolean("success");
            markMessage = jsonObject.getString("message");

            JSONObject data = jsonObject.getJSONObject("data");
            resultId = data.getString("ID");
            // 其余字段只读取，不保存
            data.getString("TaskID");
            data.getString("MarkID");
            data.getString("MapID");
            data.getString("PointID");
            data.getString("subtitle");
            data.getString("subcontent");
            data.getString("CreateTime");
            data.getString("CreateBy");
            data.getString("CreateName");
            data.getString("latitude");
            data.getString("longitude");

        } catch (JSONException e) {
        }
        LogUtil.log(logEnabled, "upDataMarkerInfo上传锚点信息到服务器" + "resultId" + resultId);
    }

    /**
     * This asks the server to remove one uploaded file by id through HttpUtils, with
     * PointsDeleteCallback receiving the response. The log masks the token by replacing
     * "token=<value>" with "token=***".
     */
    final void deleteFile(String fileId) {

        PointsDeleteCallback pointsDeleteCallback = new PointsDeleteCallback(SurveyPoints.this);
        requestUrl = "http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=removetaskresultfile" +
                "&token=" + token +
                "&fileid=" + fileId;
        HttpUtils.sendHttpRequest(requestUrl, pointsDeleteCallback);
        LogUtil.log(logEnabled, "传入文件ID进行文件删除操作httpurl----" + requestUrl.replace("token=" + token, "token=***"));
    }

    /**
     * This records the outcome of a delete request; if the JSON can't be parsed, deleteSuccess and
     * deleteMessage keep their previous values.
     */
    final void parseDeleteResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            deleteSuccess = jsonObject.getBoolean("success");
            deleteMessage = jsonObject.getString("message");
        } catch (JSONException e) {
        }
    }

    /**
     * This requests an existing task result. resultid is sent empty, so only pointid and markid
     * carry values. It is used in server mode from onCreateView.
     */
    private void loadTaskResult() {
        TaskResultLoadCallback taskResultLoadCallback = new TaskResultLoadCallback(SurveyPoints.this);
        requestUrl = "http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=gettaskresult" +
                "&token=" + token +
                "&resultid=" +
                "&pointid=" + pointId +
                "&markid=" + markId;
        HttpUtils.sendHttpRequest(requestUrl, taskResultLoadCallback);
        LogUtil.log(logEnabled, "upDataMarkerInfo上传锚点信息到服务器httpurl----" + requestUrl.replace("token=" + token, "token=***"));
    }

    /**
     * This sends the point's metadata in the query string. Title and note are free text, so
     * Uri.encode escapes spaces and characters such as "&" that would otherwise split parameters.
     * The ids are inserted as they are, and latitude and longitude are sent empty.
     */
    final void uploadTaskResult() {
        PointsUploadCallback pointsUploadCallback = new PointsUploadCallback(SurveyPoints.this);
        requestUrl = "http://203.0.113.1:8585/API/Handler/ManagerHandler.ashx?action=uploadtaskresult" +
                "&token=" + token +
                "&subtitle=" + Uri.encode(toobarTitleTv.getText().toString()) +
                "&subcontent=" + Uri.encode(wordExplainEdit.getText().toString()) +
                "&taskid=" + taskId +
                "&markid=" + markId +
                "&mapid=" + mapId +
                "&pointid=" + pointId +
                "&latitude=" +
                "&longitude=" +
                "&voicelength=" + voiceLength;
        HttpUtils.sendHttpRequest(requestUrl, pointsUploadCallback);
        LogUtil.log(logEnabled, "upDataMarkerInfo上传锚点信息到服务器httpurl----" + requestUrl.replace("token=" + token, "token=***"));
    }

    /**
     * This shows a single-choice list of surveyOptions, the comma-separated targets from
     * preferences. surveyChoice is reset to "one" each time the dialog opens. The dialog is stored
     * in the shared alertDialog field, which only ever holds the most recently shown dialog.
     */
    final void showSurveyNameDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_survey_name, null);
        surveyChoice = "one";
        RadioButton confirmButton = (RadioButton) view.findViewById(R.id.dialog_survey_name_yes_submit);
        RadioButton cancelButton = (RadioButton) view.findViewById(R.id.dialog_survey_name_no_submit);
        ListView listView = (ListView) view.findViewById(R.id.listview_survey_dialog);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, surveyOptions);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new ItemClickPositionListener(SurveyPoints.this));

        cancelButton.setOnClickListener(new DismissOnClickListener(SurveyPoints.this));
        confirmButton.setOnClickListener(new ConfirmSelectionListener(SurveyPoints.this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    final void refreshImageGrid() {

        if ("1".equals(taskResult)) {
            SurveyPointsAdapter surveyPointsAdapter = new SurveyPointsAdapter(pictureList, getActivity());
            imageGrid.setAdapter(surveyPointsAdapter);
        } else {
            if (pictureList != null) {
                for (int i = 0; i < pictureList.size(); i++) {
                    currentImageUri = pictureList.get(i).getUrl();
                    displayPath = currentImageUri;
                    LogUtil.log(logEnabled, "imaUri---------" + currentImageUri, "");
                    LogUtil.log(logEnabled, "1viewImages---------" + displayPath, "");
                    LogUtil.log(logEnabled, "imggeUriList.size()---------" + pictureList.size(), "");
                    roundRobinItem = new RoundRobinItem();
                    roundRobinItem.setLabel("file:///" + currentImageUri);
                    roundRobinItems.add(roundRobinItem);
                    // decodeFile returns null for a missing or undecodable file. The binder below
                    // then declines the row, leaving SimpleAdapter's default binding.
                    Bitmap bmp = BitmapFactory.decodeFile(displayPath);
                    HashMap<String, Object> imageItem = new HashMap<String, Object>();
                    imageItem.put("itemImage", bmp);
                    imageItem.put("pathImage", displayPath);
                    imageItemList.add(imageItem);
                }
                simpleAdapter = new SimpleAdapter(getActivity(), imageItemList, R.layout.survey_points_gv_item_add,   // 数据源 与适配器的映射
                        new String[]{"itemImage"}, new int[]{R.id.survey_points_img_add});
                // SimpleAdapter's default ImageView binding only handles resource ids and URI
                // strings, so this binder is what lets the Bitmap values in "itemImage" be shown.
                simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                    public boolean setViewValue(View view, Object data, String textRepresentation) {
                        if (view instanceof ImageView && data instanceof Bitmap) {
                            ImageView i = (ImageView) view;
                            i.setImageBitmap((Bitmap) data);
                            return true;
                        }
                        return false;
                    }
                });
                imageGrid.setAdapter(simpleAdapter);
                LogUtil.log(logEnabled, "37simpleAdapter" + simpleAdapter, "");
                simpleAdapter.notifyDataSetChanged();
                displayPath = null;
            }
        }
    }

    /**
     * In local mode this finds the draft whose file name ends in this fragment's uuid, then
     * restores title, images, note, voice path and voice length from it with a pull parser. If the
     * directory is missing or no name matches, xmlFile keeps its empty path. Opening it then
     * throws FileNotFoundException, which onCreateView catches, leaving the form blank.
     */
    private void readXml() throws IOException, XmlPullParserException {
        String temp;                  // 用于存放解析时的临时变量
        XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        if ("1".equals(taskResult)) {
            new File(getActivity().getExternalFilesDir("lijie"), toobarTitleTv.getText().toString()
                    + "@" + timeStamp + "_" + uuid + ".xml");
        } else {
            File fileRoot = new File(String.valueOf(getActivity().getExternalFilesDir("lijie")));
            if (!fileRoot.exists()) {
                Toast.makeText(getActivity(), "目录不存在", Toast.LENGTH_SHORT).show();
                fileNameList = new File[0];
            } else {
                fileNameList = fileRoot.listFiles();
                LogUtil.log(logEnabled, "fielNameList.size()" + fileNameList.length, "length");
            }
            fileNameDataList = new ArrayList<>();
            for (File currentFile : fileNameList) {
                fileNameDataList.add(currentFile.getName());
                LogUtil.log(logEnabled, "fielNameList.size()" + fileNameDataList.toString(), "length" + fileNameDataList.toArray().length);
            }
            for (int i = 0; i < fileNameDataList.size(); i++) {
                String baseName = fileNameDataList.get(i).substring(0, fileNameDataList.get(i).indexOf(".")).trim();
                LogUtil.log(logEnabled, "lat" + "xml" + baseName, "");
                int underscoreIndex = baseName.indexOf("_");
                String nameUuid = baseName.substring(underscoreIndex + 1, baseName.length());
                // When several drafts carry the same uuid, the last one listed wins, and listFiles
                // gives no particular order.
                if (uuid.equals(nameUuid)) {
                    xmlFile = new File(getActivity().getExternalFilesDir("lijie"), baseName + ".xml");
                }
            }
        }
        InputStream inputStream = new FileInputStream(xmlFile);            // 将要解析的xml文件输入进来
        xmlPullParser.setInput(inputStream, "utf-8");
        int event = xmlPullParser.getEventType();                       // 建立一个临时的事件变量
        // Each pass reads the current event at the top and advances with next() at the bottom.
        // nextText leaves the parser on the element's END_TAG, so the following next() moves past
        // it. The condition tests the event read in that pass, so one more pass sees END_DOCUMENT
        // before the loop ends.
        while (event != XmlPullParser.END_DOCUMENT) {
            event = xmlPullParser.getEventType();
            temp = xmlPullParser.getName();
            switch (event) {
                case XmlPullParser.END_DOCUMENT:
                    System.out.println("读取完毕！");
                    break;
                case XmlPullParser.START_TAG:
                    System.out.println("开始读取数据");
                    if ("mypoiinfo".equals(temp)) {
                        System.out.println("创建对象");
                        currentInfo = new ImageUrlItem();
                    } else if ("surveyname".equals(temp)) {
                        temp = xmlPullParser.nextText();
                        toobarTitleTv.setText(temp);
                    } else if ("image".equals(temp)) {
                        temp = xmlPullParser.nextText();
                        LogUtil.log(logEnabled, "mVoiceUser" + roundRobinItem, "");
                        // Draft images are appended to pictureList; refreshImageGrid later turns
                        // them into grid rows.
                        pictureList.add(new ImageUrlItem(temp));
                    } else if ("mypoiwordexplain".equals(temp)) {
                        temp = xmlPullParser.nextText();
                        LogUtil.log(logEnabled, "wordExplain" + temp, "");
                        wordExplainEdit.setText(temp);
                    } else if ("vedio".equals(temp)) {
                        temp = xmlPullParser.nextText();
                        LogUtil.log(logEnabled, "vedio" + temp, "");
                        recordButton.setAudioPath(temp);
                        // The restored voice path is also kept in preferences under "vediouri";
                        // onDestroy clears it.
                        getActivity().getSharedPreferences("vediouris", Context.MODE_PRIVATE).edit().putString("vediouri", temp).apply();
                    } else if ("vediotime".equals(temp)) {
                        temp = xmlPullParser.nextText();
                        recordTimeText.setText(temp + "\"");
                        // The length shows with a trailing quote mark, for example "12\"". The
                        // recording row is made visible only when the stored length isn't "0".
                        voiceLength = Integer.parseInt(temp);
                        if (!"0".equals(temp)) {
                            recordLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    System.out.println("添加对象完毕!");
                    if ("mypoiinfo".equals(temp)) {
                        if (currentInfo != null)
                            ;
                    }
                    break;
            }
            xmlPullParser.next();
        }
        inputStream.close();
    }

    /**
     * This asks whether to delete the voice clip. Confirm reacts to a click, while cancel reacts
     * to a change of its checked state.
     */
    final void showDeleteVoiceDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_vadio, null);
        RadioButton confirmDelete = (RadioButton) view.findViewById(R.id.delete_vadio_yes);
        RadioButton cancelDelete = (RadioButton) view.findViewById(R.id.delete_vadio_no);
        confirmDelete.setOnClickListener(new ConfirmDeleteVoiceClickListener(SurveyPoints.this));
        cancelDelete.setOnCheckedChangeListener(new DismissOnCheckedChangeListener(SurveyPoints.this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * This shows the picked images in a FancyCoverFlow inside a dialog, with ImageCoverFlowAdapter
     * built from this fragment. The first selection is Integer.MAX_VALUE / 2 - 3 = 1073741820, far
     * from both ends of the position range.
     */
    final void showRoundRobinDialog() {
        LogUtil.log(logEnabled, "10RoundRobin", "轮转，先弹出dialog，再在它上面轮转图片");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_roundrobin, null);
        coverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
        roundRobinAdapter = new ImageCoverFlowAdapter(SurveyPoints.this);
        LogUtil.log(logEnabled, "11mViewGroupAdapter" + roundRobinAdapter, "");
        coverFlow.setAdapter(roundRobinAdapter);
        coverFlow.setSelection(Integer.MAX_VALUE / 2 - 3);

        coverFlow.setOnItemSelectedListener(new CoverFlowSelectedListener(SurveyPoints.this));
        coverFlow.setOnItemClickListener(new CoverFlowItemClickListener(SurveyPoints.this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * This offers three choices: pick an existing image, take a photo, or cancel. Each button gets
     * a listener built from this fragment, and any chosen image path comes back through
     * onActivityResult.
     */
    final void showAddPictureDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_head_pic, null);
        RadioButton upPhoto = (RadioButton) view.findViewById(R.id.change_head_dicm);
        RadioButton takePhoto = (RadioButton) view.findViewById(R.id.change_head_camera);
        RadioButton cancelButton = (RadioButton) view.findViewById(R.id.change_head_cancer);
        upPhoto.setOnClickListener(new PickImageClickListener(SurveyPoints.this));
        takePhoto.setOnClickListener(new CaptureImageClickListener(SurveyPoints.this));
        cancelButton.setOnClickListener(new CancelDialogClickListener(SurveyPoints.this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private int tempCount = 0;

    /**
     * 轮转dp2px
     */
    public int dp2px(float dpVal) {
        float scale = getResources().getDisplayMetrics().density;
        LogUtil.log(logEnabled, "20轮转---dp2px" + scale, "");
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * This asks before removing one grid entry. The grid position is passed unchanged to
     * RemoveItemClickListener.
     */
    protected void showDeleteImageDialog(int position) {
        View view = (LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_delete_gridview_item, null));
        RadioButton confirmDelete = (RadioButton) view.findViewById(R.id.delete_gridview_item);
        RadioButton cancelDelete = (RadioButton) view.findViewById(R.id.delete_gridview_item_no);
        confirmDelete.setOnClickListener(new RemoveItemClickListener(SurveyPoints.this, position));
        cancelDelete.setOnClickListener(new CloseDialogClickListener(SurveyPoints.this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * This sizes the record button to the full screen width and 40% of the screen height, so a
     * 1920 px tall screen gives 768 px. recordButton and volumeImage must already be found, and
     * volumeImage's background must be an AnimationDrawable, or the cast throws.
     */
    protected void initWidget(View view) {

        LogUtil.log(logEnabled, "38语音消息模块initWidget", "");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordButton.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(getActivity());
        params.height = (int) (0.4 * DisplayUtil.getScreenHeight(getActivity()));
        recordButton.setLayoutParams(params);
        recordButton.setOnFinishedRecordListener(new VoiceRecordCallback(SurveyPoints.this));
        volumeAnimation = (AnimationDrawable) volumeImage.getBackground();
        recordButton.getVoiceRecorder().setPlaybackListener(new FrameAnimationListener(SurveyPoints.this));
    }

    /**
     * This needs two back presses within 2000 ms to finish the activity. The first press shows a
     * hint and stores its time; a second press 1500 ms later finishes. It always returns true, so
     * the back event is consumed even after exiting is set.
     */
    @Override
    protected boolean handleBackPressed() {
        if (!exiting) {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                exiting = false;
            } else {
                getActivity().finish();
                exiting = true;
            }
        }
        return true;
    }

    /**
     * The touch listener is attached only once onCreateView has inflated popupView; before that
     * the call does nothing.
     */
    public void setTouchListener() {
        if (popupView != null) {
            popupView.setOnTouchListener(new SurveyPointsTouchListener(SurveyPoints.this));
        }

    }

    /**
     * Request code 1 (gallery) resolves the returned content URI to a file path through the
     * MediaStore DATA column. A URI without an authority, or a null cursor, leaves displayPath
     * unchanged. Code 2 takes the "pathProcess" extra. Code 3 (camera) asks the media scanner to
     * index imageUri and uses cameraPath. Each branch only sets displayPath; onResume, which runs
     * after this callback, adds the image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(logEnabled, "26获取图片路径响应startActivityForResult", "");

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Uri uri = data.getData();
            LogUtil.log(logEnabled, "27Uri uri" + uri, "");
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                LogUtil.log(logEnabled, "28uri.getAuthority()" + uri.getAuthority(), "");
                Cursor cursor = getActivity().getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA},
                        null,
                        null,
                        null);
                LogUtil.log(logEnabled, "29 Cursor cursor " + cursor, "");
                if (null == cursor) {
                    return;
                }
                // Only the first row of the query is read, which is the single image the URI
                // refers to.
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                try {
                    String uuid2 = UUID.randomUUID().toString().toUpperCase();
                    String absPath = ActivityHelper.buildFilePath(ActivityHelper.getParentDir(path), uuid2 + "bitmapText.jpg");
                    LogUtil.log(logEnabled, "看看输出的地址是什么样子" + absPath);
                    displayPath = path;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtil.log(logEnabled, "30光标移动至开头 获取图片路径String path" + path, "");
            }
        }
        if (Activity.RESULT_OK == resultCode && requestCode == 2) {
            displayPath = data.getStringExtra("pathProcess");
            LogUtil.log(logEnabled, "31" + displayPath, "");
        }
        if (Activity.RESULT_OK == resultCode && requestCode == 3) {
            LogUtil.log(logEnabled, "32拍照", "");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBc.setData(imageUri);
            LogUtil.log(logEnabled, "33//广播刷新相册intentBc" + intentBc, "");
            getActivity().sendBroadcast(intentBc);
            try {
                String uuid2 = UUID.randomUUID().toString().toUpperCase();
                // absPath is built and logged only; displayPath takes the camera file path
                // unchanged.
                String absPath = ActivityHelper.buildFilePath(ActivityHelper.getParentDir(cameraPath), uuid2 + "bitmapText.jpg");
                LogUtil.log(logEnabled, "看看输出的地址是什么样子" + absPath);
                displayPath = cameraPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This builds the form, reads the token and survey targets from preferences, and copies the
     * arguments into fields. It inflates the separate popup holding the record button, seeds the
     * grid with the "add" placeholder, and wires all listeners. handler and the views must exist
     * before initWidget and before the data load at the end. In server mode the data comes from
     * loadTaskResult; otherwise the local draft is read and the grid rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.survey_points_fragment, null);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        toobarTitleTv = (TextView) view.findViewById(R.id.toobar_title_tv);
        bitmapPicText = (ImageView) view.findViewById(R.id.bitmap_pic_text);
        token = getActivity().getSharedPreferences("tokensp", Context.MODE_PRIVATE).getString("token", "");
        surveyTargets = getActivity().getSharedPreferences("surveyTargetsp", Context.MODE_PRIVATE).getString("surveyTarget", "");
        surveyOptions = new ArrayList<>();
        // The targets are split on commas and trimmed, so "A, B ,C" gives A, B and C. An empty
        // preference yields one empty option.
        String[] targets = surveyTargets.split(",");

        for (int i = 0; i < targets.length; i++) {
            surveyOptions.add(targets[i].trim());
        }
        ImageView returnImage = (ImageView) view.findViewById(R.id.survey_points_return);
        returnImage.setOnClickListener(new FinishActivityClickListener(SurveyPoints.this));
        getActivity().getSharedPreferences("judgedatasources", Context.MODE_PRIVATE).edit().putString("judgedatasource", "").apply();
        // Resetting "firstintokey" to empty lets the first onResume in server mode mark "yes" and
        // skip its refresh.
        getActivity().getSharedPreferences("firstinto", Context.MODE_PRIVATE).edit().putString("firstintokey", "").apply();
        roundRobinItem = new RoundRobinItem();
        mediaPlayer = new MediaPlayer();

        // 找到需要传递过来的id和资料tage
        poiId = getArguments().getInt("id", 1);
        poiTag = getArguments().getString("tage", "");
        projectName = getArguments().getString("projectname", "");
        projectType = getArguments().getString("projecttype", "");
        uuid = getArguments().getString("uuid", "");

        taskId = getArguments().getString("taskid", "");
        mapId = getArguments().getString("mapid", "");

        markId = getArguments().getString("markid", "");
        pointId = getArguments().getString("pointid", "");
        taskResult = getArguments().getString("taskResult", "");
        LogUtil.log(logEnabled, "uuid-------------" + uuid);

        LogUtil.log(logEnabled, "projectname + \"_\" + projecttype + \"_\" + poiTage + \"_\" + poiId" + projectName + "_" + projectType + "_" + poiTag + "_" + String.valueOf(poiId), "");

        // The uuid is published under "vedioname" in preferences; onDestroy clears it again.
        getActivity().getSharedPreferences("vedionames", Context.MODE_PRIVATE).edit().putString("vedioname", uuid).apply();
        popupView = inflater.inflate(R.layout.popwin_vadio_button, null);
        recordButton = (RecordButton) popupView.findViewById(R.id.tweet_btn_record);
        LogUtil.log(logEnabled, "1SurveyPoints", "");
        upSuccessFragment = new UpSuccessFragment();
        uploadButton = (RadioButton) view.findViewById(R.id.survey_points_upload);
        if ("1".equals(taskResult)) {
            uploadButton.setBackgroundResource(R.color.colortwoleveltitle);
        }
        imageGrid = (GridView) view.findViewById(R.id.survey_points_gv);
        wordExplainEdit = (EditText) view.findViewById(R.id.survey_points_et);
        voiceImage = (ImageView) view.findViewById(R.id.survey_points_voice);
        recordTimeText = (TextView) view.findViewById(R.id.tweet_time_record);
        volumeImage = (ImageView) view.findViewById(R.id.tweet_img_volume);
        recordLayout = (RelativeLayout) view.findViewById(R.id.tweet_layout_record);
        recordLayoutImage = (ImageView) view.findViewById(R.id.tweet_img_layout);
        handler = new SurveyPointsHandler(SurveyPoints.this);
        recordLayout.setOnClickListener(new PlayRecordClickListener(SurveyPoints.this));
        recordLayout.setOnLongClickListener(new DeleteVoiceLongClickListener(SurveyPoints.this));
        /* 加号点击后添加图片  **/
        addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.computer_room_add_pic);
        imageItemList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> imageItem = new HashMap<String, Object>();
        imageItem.put("itemImage", addBitmap);
        imageItem.put("pathImage", "add_pic");
        imageItemList.add(imageItem);
        LogUtil.log(logEnabled, "2-------bmp" + addBitmap, "imageItem" + imageItemList);
        simpleAdapter = new SimpleAdapter(getActivity(), imageItemList, R.layout.survey_points_gv_item_add,   // 数据源 与适配器的映射
                new String[]{"itemImage"}, new int[]{R.id.survey_points_img_add});  // 显示item。xml 的布局
        LogUtil.log(logEnabled, "适配器里面的imageItem" + imageItemList, "");
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {                    // 负责设置绑定
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });
        imageGrid.setAdapter(simpleAdapter);

        imageGrid.setOnItemClickListener(new SurveyItemClickListener(SurveyPoints.this));
        imageGrid.setOnItemLongClickListener(new SurveyItemLongClickListener(SurveyPoints.this));
        uploadButton.setOnClickListener(new UploadClickListener(SurveyPoints.this));
        voiceImage.setOnClickListener(new VoiceButtonClickListener(SurveyPoints.this));

        // initWidget runs only after recordButton, volumeImage and handler are assigned, since it
        // reads all three.
        initWidget(view);
        wordExplainEdit.setOnClickListener(new InputBoxClickListener(SurveyPoints.this));
        volumeImage.setOnClickListener(new VolumeClickListener(SurveyPoints.this));

        if ("1".equals(taskResult)) {
            loadTaskResult();
        } else {
            try {
                readXml();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The dialog asks for a survey name only while the title, possibly restored from the
            // draft, still equals this literal default text.
            if ("机房图片".equals(toobarTitleTv.getText().toString())) {
                LogUtil.log(logEnabled, "toobarTitleTv" + toobarTitleTv + "toobarTitleTv.getText()" + toobarTitleTv.getText() + "toobarTitleTv.getText().toString()" + toobarTitleTv.getText().toString());
                showSurveyNameDialog();
            }
            refreshImageGrid();
        }
        return view;
    }

    /**
     * This clears the data-source flag, voice name and voice URI from preferences so the next
     * instance of the fragment doesn't start with this one's values.
     */
    @Override
    public void onDestroy() {
        getActivity().getSharedPreferences("judgedatasources", Context.MODE_PRIVATE).edit().putString("judgedatasource", "").apply();
        getActivity().getSharedPreferences("vedionames", Context.MODE_PRIVATE).edit().putString("vedioname", "").apply();
        getActivity().getSharedPreferences("vediouris", Context.MODE_PRIVATE).edit().putString("vediouri", "").apply();
        super.onDestroy();
    }

    /**
     * In local mode a non-empty displayPath becomes one new image: a cover-flow item valued with
     * displayIndex, a bitmap row, a pictureList entry and a rebuilt adapter; then displayPath is
     * cleared. In server mode the first resume after onCreateView only sets "firstintokey" to
     * "yes". Later resumes call refreshImageGrid.
     */
    @Override
    public void onResume() {
        super.onResume();
        firstIntoKey = getActivity().getSharedPreferences("firstinto", Context.MODE_PRIVATE).getString("firstintokey", "");
        if (!"1".equals(taskResult)) {
            if (!TextUtils.isEmpty(displayPath)) {
                LogUtil.log(logEnabled, "35//适配器动态显示图片" + displayPath, "");
                roundRobinItem = new RoundRobinItem();
                currentImageUri = "" + displayPath;
                roundRobinItem.setLabel("file:///" + displayPath);
                LogUtil.log(logEnabled, "imaUri" + currentImageUri, "");
                roundRobinItem.setValue(displayIndex + "");
                displayIndex++;
                roundRobinItems.add(roundRobinItem);
                LogUtil.log(logEnabled, "40arrayListVoice填值" + displayPath, "------arrayListVoice" + roundRobinItems);
                Bitmap addbmp = BitmapFactory.decodeFile(displayPath);
                LogUtil.log(logEnabled, "36addbmp" + addbmp, "");
                HashMap<String, Object> addImageItem = new HashMap<String, Object>();
                addImageItem.put("itemImage", addbmp);
                addImageItem.put("pathImage", displayPath);
                imageItemList.add(addImageItem);
                pictureList.add(new ImageUrlItem(currentImageUri));
                simpleAdapter = new SimpleAdapter(getActivity(), imageItemList, R.layout.survey_points_gv_item_add,   // 数据源 与适配器的映射
                        new String[]{"itemImage"}, new int[]{R.id.survey_points_img_add});  // 显示item。xml 的布局
                simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {                    // 负责设置绑定
                    public boolean setViewValue(View view, Object data, String textRepresentation) {
                        if (view instanceof ImageView && data instanceof Bitmap) {
                            ImageView i = (ImageView) view;
                            i.setImageBitmap((Bitmap) data);
                            return true;
                        }
                        return false;
                    }
                });
                imageGrid.setAdapter(simpleAdapter);
                LogUtil.log(logEnabled, "37simpleAdapter" + simpleAdapter, "");
                simpleAdapter.notifyDataSetChanged();
                displayPath = null;
            }
            LogUtil.log(logEnabled, "onResume", "");
        } else {
            if ("1".equals(taskResult)) {
                if ("".equals(firstIntoKey)) {
                    getActivity().getSharedPreferences("firstinto", Context.MODE_PRIVATE).edit().putString("firstintokey", "yes").apply();
                } else {
                    refreshImageGrid();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
