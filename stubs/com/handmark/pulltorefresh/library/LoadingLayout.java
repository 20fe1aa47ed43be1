// Stand-in for PullToRefresh's loading row (com.handmark.pulltorefresh.library.internal.LoadingLayout in the library),
// written from the app's callers: the header row of PullToRefreshListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row holding an icon and a text. It has no height while idle; while pulled or refreshing it shows the label of that
 * stage and, under it, the last-updated label.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
    static final int HIDDEN = 0;
    static final int PULL = 1;
    static final int RELEASE = 2;
    static final int REFRESHING = 3;

    private final LinearLayout row;
    private final ImageView image;
    private final TextView text;
    private CharSequence pullLabel = "Pull to refresh...";
    private CharSequence releaseLabel = "Release to refresh...";
    private CharSequence refreshingLabel = "Loading...";
    private CharSequence lastUpdatedLabel;
    private int state = HIDDEN;

    LoadingLayout(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        row.addView(image);
        row.addView(text);
        addView(row, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(HIDDEN);
    }

    void setState(int state) {
        this.state = state;
        row.setVisibility(state == HIDDEN ? GONE : VISIBLE);
        CharSequence label = state == PULL ? pullLabel : state == RELEASE ? releaseLabel : refreshingLabel;
        // The library shows the last-updated label in its own smaller text view and hides it when
        // empty; here it is a second line of the same text, and an empty label still adds a blank
        // line.
        text.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        setState(state);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // The icon stays still here; the library turns or flips it while pulling and refreshing.
        image.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        setState(state);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        setState(state);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        setState(state);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        text.setTypeface(tf);
    }
}
