/*
 * Shows system messages a page of 10 at a time. onCreateView wires the views and fires the first
 * request. MessageLoadCallback parses each reply off the UI thread into messages, MessageHandler
 * appends it to allMessages and rebuilds the list, and LoadMoreClickListener advances startIndex
 * for later pages. The loading state set through ActivityHelper is cleared by the handler or when
 * the view is destroyed.
 */
package com.example.myFragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.mymapsurvey.R;
import com.example.utils.ActivityHelper;
import com.example.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageFragment extends Fragment{

    private ImageView backButton;
    //声明listview
    ListView messageList;
    //信息的适配器
    MessageListAdapter messageAdapter;
    //异步网络请求时所需要的handler
    Handler handler;
    //本次请求得到的消息
    List<MessageItem> messages;
    //全部消息数据源
    List<MessageItem> allMessages;
    //请求的地址
    String requestUrl;
    //上拉加载的按钮
    Button loadMoreButton;
    //数据数组
    private JSONArray dataArray;
    //数据接口的参数
    int startIndex = 0;
    //进度条
    ProgressBar progressBar;
    //listView的滚动参数，用于重新刷新之后回到原位置
    int scrollPosition;
    int scrollOffset;

    /**
     * The call is asynchronous, so the result arrives through MessageLoadCallback and the handler,
     * never as a return value.
     */
    final void requestMessages(String url) {
        HttpUtils.sendHttpRequest(url, new MessageLoadCallback(this));
    }

    /**
     * Replaces messages with a fresh list for this page only. On a JSON error the list keeps
     * whatever was parsed so far, possibly nothing, and MessageHandler treats an empty list as the
     * end.
     */
    final void parseMessages(String data) {
        messages = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            dataArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jo = dataArray.getJSONObject(i);
                int msgId = jo.getInt("id");
                String title = jo.getString("title");
                String content = jo.getString("content");
                messages.add(new MessageItem(msgId, title, content));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.system_message_fragment,null);
        loadMoreButton = (Button)view.findViewById(R.id.btn_load_more);
        messageList = (ListView)view.findViewById(R.id.message_lv);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        backButton = (ImageView)view.findViewById(R.id.system_message_fragment_return);
        backButton.setOnClickListener(new MessageBackClickListener(this));
        progressBar.setVisibility(View.VISIBLE);
        ActivityHelper.setLoading(getActivity(), true);
        // allMessages must exist before the first reply arrives, since MessageHandler appends to
        // it.
        allMessages = new ArrayList<>();
        requestUrl = "http://203.0.113.10/index.php?g=App&m=App&a=GetMessage&" +
                "msgtype=sys&start="+startIndex+"&limit=10";
        //加载更多的点击事件
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        //异步网络请求的handler
        handler = new MessageHandler(this);
        // The request is sent last, after the handler exists, because the callback posts to
        // handler from another thread.
        requestMessages(requestUrl);
        return view;
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        // Drops pending what 0 or 22 messages so none touches this fragment's views after they are
        // gone, then clears the loading state those messages would have cleared.
        handler.removeCallbacksAndMessages(null);
        ActivityHelper.setLoading(getActivity(), false);
        super.onDestroyView();
    }
}
