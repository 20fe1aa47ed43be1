/*
 * Feedback form fragment with a text field, an upload button and a back button. Both buttons and
 * the back key share the dismissed flag. Each sets it when popping the fragment, so
 * handleBackPressed pops only once and afterwards lets the back event pass on.
 */
package com.example.myFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.mymapsurvey.BackHandledFragment;
import com.example.mymapsurvey.R;

public class OpinionFragment extends BackHandledFragment {

    EditText opinionText;
    /**
     * Set to true once the fragment has popped itself; handleBackPressed checks it to avoid a
     * second pop.
     */
    boolean dismissed;
    private RadioButton uploadButton;

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of an attached view, so this must run before the
        // fragment's view is removed.
        imm.hideSoftInputFromWindow(opinionText.getWindowToken(), 0);
    }

    /**
     * 设置上传按钮的点击事件
     */
    private void bindUploadButton() {
        uploadButton.setOnClickListener(new OpinionUploadClickListener(this));
    }
    
    /**
     * 按返回键的时候执行的操作
     *
     * @return false表示没有消费该返回事件，true表示已经消费了。
     */
    @Override
    protected boolean handleBackPressed() {
        // The first back press pops the fragment and consumes the event; later presses return
        // false so the host handles them.
        if (!dismissed) {
            this.getFragmentManager().popBackStack();
            Toast.makeText(getActivity(), "Click From MyFragment", Toast.LENGTH_SHORT).show();
            dismissed = true;
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opinion_fragment, null);
        ImageView backButton = (ImageView) view.findViewById(R.id.opinion_fg_return);
        opinionText = (EditText) view.findViewById(R.id.opinion_fg_et);
        uploadButton = (RadioButton) view.findViewById(R.id.opinion_fg_upload);
        backButton.setOnClickListener(new OpinionBackClickListener(this));
        bindUploadButton();
        return view;
    }
}
