// Stand-in for PullToRefresh's com.handmark.pulltorefresh.library.ILoadingLayout, written from the app's callers
// (customs.CustomMapHistoryActivity sets the icon, labels and typeface).
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The row shown while the list is pulled: its icon, the label for each stage and the time of the last refresh.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setTextTypeface(Typeface tf);
}
