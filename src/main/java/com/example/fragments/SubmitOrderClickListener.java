/*
 * Acts on the submission option chosen in the dialog, logging it first.
 */
package com.example.fragments;

import android.view.View;
import android.widget.Toast;

import com.example.utils.LogUtil;

class SubmitOrderClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    SubmitOrderClickListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(fragment.logEnabled , "buttonOrder---" + fragment.submitMode, "");

        // Options one and tow both submit the order and then close the dialog. Three closes the
        // dialog and finishes the host activity without submitting. An empty mode shows a hint and
        // keeps the dialog open.
        if("one".equals(fragment.submitMode)){
            fragment.submitOrder();
            //关闭Dialog
            fragment.dialog.dismiss();
        }else if("tow".equals(fragment.submitMode)){
            fragment.submitOrder();
            //关闭Dialog
            fragment.dialog.dismiss();
        }else if("three".equals(fragment.submitMode)){
            //关闭Dialog
            fragment.dialog.dismiss();
            fragment.getActivity().finish();
        }else if("".equals(fragment.submitMode)){
            Toast.makeText(fragment.getActivity(), "请选择任务的提交方式！", Toast.LENGTH_SHORT).show();
        }
    }
}
