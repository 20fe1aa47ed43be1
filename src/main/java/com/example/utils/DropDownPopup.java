/*
 * Wraps a PopupWindow that is as wide as its parent and as tall as its content, shown below an
 * anchor view.
 */
package com.example.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口：content 显示在触发控件下方（下方放不下时在上方）
 */
public class DropDownPopup {

    private PopupWindow popupWindow;

    public DropDownPopup(View content) {
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 有背景时点击窗口外才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void attachTrigger(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * true：窗口获取焦点，点击窗口外或返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        // With false the popup ignores outside touches and the back key, and stays open until hide
        // or dismiss is called.
        popupWindow.setFocusable(cancelable);
        popupWindow.setOutsideTouchable(cancelable);
        // update applies the changed focus and touch settings to a popup that is already showing.
        popupWindow.update();
    }

    public void hide() {
        popupWindow.dismiss();
    }

    /**
     * Same as hide, kept as a second name for closing.
     */
    public void dismiss() {
        hide();
    }
}
