/*
 * Lists record files from a subdirectory of the app's external files directory, splitting each
 * file name into a name, a time and a type, and lets the user narrow the list to one day through a
 * date picker. DateSelectHandler stores the picked day on this fragment, and DateConfirmHandler
 * calls filterRecordsByDate, which rebuilds the shared records list in place. Because the adapter
 * holds that same list, a message to RecordHandler is enough to refresh the ListView. Tapping an
 * entry opens ThradActivity, and a back button closes the activity when a maintag argument is
 * given.
 */
package com.example.recordfragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.mymapsurvey.R;
import com.example.tasklistfragments.TaskItem;
import com.example.utils.LogUtil;
import com.example.yingyan.trackutils.DateUtils;
import com.example.yingyan.trackutils.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录界面
 * 
 */
public class RecordFragment extends Fragment  implements OnClickListener{

	private ListView listView;
	private RadioButton selectButton,confirmButton,cancelButton;
	/**
	 * Shared with RecordListAdapter and RecordItemClickListener; it is only cleared and refilled,
	 * never reassigned, so both keep seeing the current entries.
	 */
	List<TaskItem>records=new ArrayList<TaskItem>();
	private  String name,time,type;
	
	private File[] files;
	private List<String> fileNames;
	
	private View popupView ;
	private Handler handler;
	RecordListAdapter adapter;
	
	private  boolean debug=true;
	private int limit=20;
	
	private String mainTag;//通过mainTag判断是否显示后退按钮
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.record_fragment, null);
		LogUtil.log(debug,"RecordFragment里的view","");
		
		ImageView backImageView=(ImageView) layout.findViewById(R.id.record_fragment_return);
		
		selectButton=(RadioButton) layout.findViewById(R.id.record_fragment_select);
		popupView = inflater.inflate(R.layout.popupwindow_record_select, null);
		confirmButton=(RadioButton) popupView.findViewById(R.id.pop_record_determine);
		cancelButton=(RadioButton) popupView.findViewById(R.id.pop_record_cancel);
		listView = (ListView) layout.findViewById(R.id.record_fragment_lv);
		
	    handler=new RecordHandler(this);
	        
	    // getArguments() must be non-null; an empty or missing maintag leaves the back button
	    // hidden and unbound.
	    mainTag=getArguments().getString("maintag", "");
	    if(!"".equals(mainTag)){
	    	backImageView.setVisibility(View.VISIBLE);
	    	backImageView.setOnClickListener(new BackClickListener(this));
	    }
	    
	    selectButton.setOnClickListener(this);
	    
		loadRecordFiles();
		
		// With no records at creation no adapter is set, and RecordHandler then skips the refresh.
		if (records.size() > 0) {
			adapter = new RecordListAdapter(records, getActivity());
			LogUtil.log(debug,"BaseFragment_handle",""+records.size());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new RecordItemClickListener(this));
		}
		return layout;
	}

	private void loadRecordFiles(){
		File file = new File(getActivity().getExternalFilesDir("lijie") + "");
		// 判断目录文件是否存在
		if (!file.exists()) {
			Toast.makeText(getActivity(), "目录不存在", Toast.LENGTH_SHORT).show();
		} else {
			// 如果存在则获得所有文件
			files = file.listFiles();
			LogUtil.log(debug,"fielNameList.size()" + files.length,"length");
		}
		fileNames=new ArrayList<String>();
		if (files != null) {
			for (File files2 : files) {
				fileNames.add(files2.getName());
				LogUtil.log(debug,"fielNameList.size()"+fileNames.toString(),"length"+fileNames.toArray().length);
			}
		}

		records.clear();
		for (int i = 0; i < fileNames.size(); i++) {
			String baseName = fileNames.get(i).substring(0,fileNames.get(i).indexOf(".")).trim();
			LogUtil.log(debug,"latxml" + baseName,"");
			name = baseName.substring(0,baseName.indexOf("@"));
			time = baseName.substring(baseName.indexOf("@") + 1,baseName.indexOf("_"));
			type = baseName.substring(baseName.indexOf("_") + 1,baseName.length());
			LogUtil.log(debug,"names" + name,"times" + time + "types" + type);
			records.add(new TaskItem(name, time, type));
		}
	}
	
	
	int year=0,month=0,day=0;
	private void showDatePicker() {
		int[] currentDate;
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		int screenHeight = outMetrics.heightPixels;
		currentDate =null;
		// All three at zero means nothing has been picked yet, so the dialog opens on today's
		// date; after that it reopens on the last picked day.
		if (year==0&&month==0&&day==0){
			 currentDate=  DateUtils.splitDate(DateUtils.getCurrentDate(),"-");
		}
		if(currentDate!=null){
			 year = currentDate[0];
			 month = currentDate[1];
			 day = currentDate[2];
		 }
		final DatePickerDialog datePickerDialog =new DatePickerDialog(getActivity(), new DateSelectHandler(this), new DateConfirmHandler(this), year, month, day, screenWidth, screenHeight,"选择日期",1);
		datePickerDialog.getWindow().setGravity(Gravity.CENTER);
		datePickerDialog.setCancelable(true);
		datePickerDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_fragment_select:
			showDatePicker();
			
			break;

		default:
			break;
		}
	}
	

	/**
	 * onConfirm filters only while this is 0, and otherwise shows a wait toast.
	 */
	static int busy=0;
	
	/**
	 * Day bounds written by DateSelectHandler from DateUtils timestamps.
	 */
	int startTime = 0;
	int endTime = 0;
	
	
	//按日份进行筛选
	final void filterRecordsByDate(String date){
				// Uses the same parsing as loadRecordFiles but keeps only files whose time part
				// exactly equals date, such as the year plus "0312".
				records.clear();
				for (int i = 0; i < fileNames.size(); i++) {
					String baseName = fileNames.get(i).substring(0,fileNames.get(i).indexOf(".")).trim();
					LogUtil.log(debug,"latxml" + baseName,"");
					name = baseName.substring(0,baseName.indexOf("@"));
					this.time = baseName.substring(baseName.indexOf("@") + 1,baseName.indexOf("_"));
					type = baseName.substring(baseName.indexOf("_") + 1,baseName.length());
					LogUtil.log(debug,"names" + name,"times" + this.time + "types" + type);
					
					if(this.time.equals(date)){
							records.add(new TaskItem(name, this.time, type));
					}
					
				}
				// Message 0 makes RecordHandler notify the adapter, so the ListView redraws the
				// narrowed list.
				handler.sendEmptyMessage(0);
	}
	
	/**
	 * Zero-padded two-digit month and day text built by DateConfirmHandler.
	 */
	String monthText,dayText;

}
