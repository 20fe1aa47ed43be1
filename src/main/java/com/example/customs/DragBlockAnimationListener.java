package com.example.customs;

import android.view.View;
import android.view.animation.Animation;

class DragBlockAnimationListener implements Animation.AnimationListener {
    final DragBlockView view;

    DragBlockAnimationListener(DragBlockView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The position is reported before state resets to 0 and before the content and arrow
        // show again.
        view.listener.onPositionChanged(view.anchorX, view.anchorY);
        view.state = 0;

        // Restore visibility
        view.contentView.setVisibility(View.VISIBLE);
        view.arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
