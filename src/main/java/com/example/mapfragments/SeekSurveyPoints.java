/*
 * Shows one saved survey point as read-only. The XML file name is rebuilt from the fragment
 * arguments, and the file is read from the app's external "surveyor" directory. onCreateView first
 * binds the views, then calls readPoiXml, which sets the explanation text, audio path and duration
 * on the views and collects image URLs into poiInfos. It then calls loadImages, which turns
 * poiInfos into thumbnail rows for the grid. This order matters: readPoiXml writes into views that
 * must already be found, and loadImages reads what readPoiXml collected.
 */
package com.example.mapfragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mymapsurvey.BackHandledFragment;
import com.example.mymapsurvey.R;
import com.example.roundRobins.RoundRobinItem;
import com.example.utils.LogUtil;
import com.example.utils.MyGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SeekSurveyPoints extends BackHandledFragment {
	
	private String tag;
	/**
	 * Point id from the "id" argument, 1 when the argument is absent; it becomes part of the XML
	 * file name.
	 */
	private int pointId;
	/**
	 * One ImageUrlItem per <image> element, in document order, filled by readPoiXml and read by
	 * loadImages.
	 */
	private List<ImageUrlItem> poiInfos=new ArrayList<ImageUrlItem>();
	private ImageUrlItem poiInfo;
	private String currentPath;
	private String currentName;
	private TextView wordExplain;
	private TextView timeText;
	RecordButton recordButton;
	private RelativeLayout tweetLayout;
	ImageView volumeIcon;
	 AnimationDrawable volumeAnimation;
    private RoundRobinItem currentItem;
	private MyGridView pointsGrid;
	/**
	 * Grid rows: "itemImage" holds the decoded Bitmap and "pathImage" holds the local file path.
	 */
	private ArrayList<HashMap<String, Object>> imageData;
	private SimpleAdapter imageAdapter;
	/**
	 * One RoundRobinItem per image, labelled with the full URL and filled in step with imageData.
	 */
	private ArrayList<RoundRobinItem> imageItems=new ArrayList<RoundRobinItem>();
	private boolean backPressed;
	private String projectName;
	private String projectType;
	static boolean logEnabled = true;
	/**
	 * The first back press pops the back stack, shows a toast and returns true to consume the
	 * event. Every later press returns false, so the host handles back itself.
	 */
	@Override
	protected boolean handleBackPressed() {
		if (!backPressed) {
			getFragmentManager().popBackStack();
			Toast.makeText(getActivity(), "Click From MyFragment",
					Toast.LENGTH_SHORT).show();
			backPressed = true;
			return true;
		} else
			return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.seek_survey_points_fragment, null);
		ImageView returnImage = (ImageView) view
				.findViewById(R.id.seek_survey_fg_return);
		wordExplain=(TextView) view.findViewById(R.id.word_explain_detail);
		tweetLayout=(RelativeLayout) view.findViewById(R.id.tweet_layout_all_seek);
		volumeIcon=(ImageView) view.findViewById(R.id.tweet_img_volume_all_seek);
		timeText=(TextView) view.findViewById(R.id.tweet_time_all_seek);
		pointsGrid=(MyGridView) view.findViewById(R.id.survey_points_gv);
		recordButton=(RecordButton) view.findViewById(R.id.tweet_btn_record);
		imageData=new ArrayList<HashMap<String, Object>>();
		// The arguments must be set before the view is created, because these reads call
		// getArguments() directly.
		pointId=this.getArguments().getInt("id", 1);
		tag=this.getArguments().getString("tage", "");
		projectName=this.getArguments().getString("projectname", "");
		projectType=this.getArguments().getString("projecttype", "");
		returnImage.setOnClickListener(new SeekBackClickListener(this));
		// A missing file or malformed XML is only printed; the screen still loads with whatever
		// was parsed before the error.
		try {
			readPoiXml();
		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
		}
		tweetLayout.setOnClickListener(new SeekPlayClickListener(this));
		// The volume icon's background in the layout must be an AnimationDrawable, or this cast
		// throws.
		volumeAnimation=(AnimationDrawable) volumeIcon.getBackground();
		recordButton.getVoiceRecorder().setPlaybackListener(new SeekPlaybackStateListener(this));
		loadImages();
		return view;
	}
    private void readPoiXml() throws IOException,
			XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		// For example, name "A", type "B", id 7 and tag "x" give "A@B_7%x.xml".
		String fileName=projectName+"@"+projectType+"_"+pointId+"%"+tag+".xml";
		File file=new File(getActivity().getExternalFilesDir("surveyor"), fileName);
		InputStream is=new FileInputStream(file);
		parser.setInput(is, "utf-8");
      // The loop reads the current event at the top and calls next() at the bottom. nextText() in
      // a branch moves the parser onto that element's END_TAG, so the following next() steps past
      // it.
      int eventType=parser.getEventType();
      while (eventType!=XmlPullParser.END_DOCUMENT) {
          eventType=parser.getEventType();
          String name = parser.getName();
          switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
              System.out.println("读取完毕！");
              break;
          case XmlPullParser.START_TAG:
              System.out.println("开始读取数据");
              if ("mypoiinfo".equals(name)) {
                   System.out.println("创建对象");
                  poiInfo=new ImageUrlItem();
              }else if("image".equals(name)){
            	  String imageUrl=parser.nextText();
            	  poiInfos.add(new ImageUrlItem(imageUrl));
            	  
              }else if("mypoiwordexplain".equals(name)){
            	  String explainText=parser.nextText();
            	   LogUtil.log(logEnabled, "wordExplain"+explainText,"");
            	  // Two ideographic spaces (U+3000) indent the first line of the explanation text.
            	  wordExplain.setText("\u3000\u3000"+explainText);
              }else if("vedio".equals(name)){
            	  String audioPath=parser.nextText();
            	   LogUtil.log(logEnabled, "vedio"+audioPath,"");
            	  recordButton.setAudioPath(audioPath);
            	  // The audio path is also kept under key "vediouri" in the private "vediouris"
            	  // preferences; apply() writes it asynchronously.
            	  SharedPreferences sp=getContext().getSharedPreferences("vediouris", Context.MODE_PRIVATE);
            	  sp.edit().putString("vediouri", audioPath).apply();
              }else if("vediotime".equals(name)){
            	  String timeString=parser.nextText();
            	  // The text is shown with a double-quote appended, so "12" is displayed as 12".
            	  timeText.setText(timeString+"\"");
         	  }
              break;
          case XmlPullParser.END_TAG:
              System.out.println("添加对象完毕!");
              if("mypoiinfo".equals(name) ){
            	 
            	  if(poiInfo!=null){
            	  }
            	 
              }
              break;
          }    
              parser.next();
      }    

		is.close();
	}
	/**
	 * For each entry in poiInfos, keeps the full URL as a RoundRobinItem label, strips the prefix
	 * to get a local path, decodes that file and adds a row to imageData. It then attaches a
	 * SimpleAdapter to the grid.
	 */
	private void loadImages() {
		
		if (poiInfos != null) {
			for (int i = 0; i < poiInfos.size(); i++) {
				currentPath = poiInfos.get(i).getUrl();
				// drop the 8-character scheme prefix to get a file path
				currentName = currentPath.substring(8,
						currentPath.length());
				LogUtil.log(logEnabled, "1viewImages---------"
						+ currentName, "");

				LogUtil.log(logEnabled, "imggeUriList.size()---------"
						+ poiInfos.size(), "");
				currentItem = new RoundRobinItem();
				currentItem.setLabel(currentPath);
				imageItems.add(currentItem);
				// decodeFile returns null when the path cannot be decoded, and the row is still
				// added holding that null.
				Bitmap bitmap = BitmapFactory.decodeFile(currentName);
				HashMap<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("itemImage", bitmap);
				itemMap.put("pathImage", currentName);
				imageData.add(itemMap);
			}
			// Only "itemImage" is mapped to a view; "pathImage" stays in the row map but is not
			// displayed.
			imageAdapter = new SimpleAdapter(getActivity(), imageData,
					R.layout.survey_points_gv_item_add, new String[] {
							"itemImage"
					}, new int[] { R.id.survey_points_img_add });

			// SimpleAdapter's default ImageView binding handles only resource ids and URI strings,
			// so a binder is set to show the Bitmap values.
			imageAdapter.setViewBinder(new BitmapViewBinder(this));

			pointsGrid.setAdapter(imageAdapter);
			LogUtil.log(logEnabled, "37simpleAdapter"
					+ imageAdapter, "");
			imageAdapter.notifyDataSetChanged();
			currentName = null;
		}
	}
	
}
