package com.example.customs;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    ShowPanelClickListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before createMap, and CustomAddMapHandler hides it on message 22.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.createMap();
    }
}
