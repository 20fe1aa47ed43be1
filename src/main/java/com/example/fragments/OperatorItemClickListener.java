/*
 * Item handler for the operator list. It shows the tapped position in a toast, stores a one-based
 * operatorsId, writes the chosen name into operatorsEt and closes the popup.
 */
package com.example.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class OperatorItemClickListener implements AdapterView.OnItemClickListener {
    final OperatorClickListener operatorListener;

    OperatorItemClickListener(OperatorClickListener operatorListener) {
        super();
        this.operatorListener = operatorListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(operatorListener.fragment.getActivity(), "position" + position, Toast.LENGTH_SHORT).show();
        //记录用户选择的运营商
        operatorListener.fragment.operatorsId = (position + 1);
        // position indexes the same operators list the adapter was built from, so tapping row 0
        // gives operatorsId 1 and the first operator's name.
        operatorListener.fragment.operatorsEt.setText(operatorListener.fragment.operators.get(position));
        //关闭popupWindow
        operatorListener.fragment.dialogHelper.dismiss();
    }
}
