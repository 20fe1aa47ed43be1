/*
 * Wraps each item view that a subclass builds in a FancyCoverFlowItemWrapper, so the
 * FancyCoverFlow parent can draw a reflection under it. getView unwraps a recycled wrapper and
 * hands its inner view to getCoverFlowItem for reuse. It then copies the parent's current
 * reflection settings onto the wrapper and puts the item back inside.
 */
package com.example.roundRobins.fancy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CoverFlowAdapter extends BaseAdapter {

    /**
     * Receives the inner view of a recycled wrapper, or null when there is none, and must return a
     * non-null view.
     */
    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

    @Override
    public final View getView(int position, View reusableView, ViewGroup parent) {

        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;
        View coverFlowItem = null;
        FancyCoverFlowItemWrapper reusableWrapper = null;

        if (reusableView != null) {
            reusableWrapper = (FancyCoverFlowItemWrapper) reusableView;
            coverFlowItem = reusableWrapper.getChildAt(0);
            // The old child is detached so it can be added back below, because a view that still
            // has a parent cannot be added to another group.
            reusableWrapper.removeAllViews();
        } else {
            reusableWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }

        coverFlowItem = getCoverFlowItem(position, coverFlowItem, parent);

        if (coverFlowItem == null) {
            throw new NullPointerException(
                "getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        final boolean reflecting = fancyCoverFlow.isReflecting();

        reusableWrapper.setReflecting(reflecting);
        if (reflecting) {
            reusableWrapper.setReflectionGap(fancyCoverFlow.getReflectionGap());
            reusableWrapper.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
        }

        reusableWrapper.addView(coverFlowItem);
        reusableWrapper.setLayoutParams(coverFlowItem.getLayoutParams());

        return reusableWrapper;
    }
}
