/*
 * On attach to a RecyclerView, hooks a PagerSnapHelper and registers itself as child-attach
 * listener. Each scroll records its delta, so a detaching child can be tagged with the direction
 * that pushed it out. No callback fires until setOnViewPagerListener has been called.
 */
package com.ralmelia.line.cwbiz.discover.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import pager.ViewPagerListener;

/**
 * One item per page: a snap helper settles on a single item. The listener hears when the first
 * item is laid out, when an item leaves (isNext when scrolling forward) and which page was
 * selected after a scroll comes to rest (isBottom for the last item).
 */
public class FcViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ViewPagerListener listener;
    /**
     * The last dx or dy passed to scrolling; zero or positive counts as forward when a page is
     * released.
     */
    private int drift;

    public FcViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(ViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView installs the snap behaviour that makes scrolls and flings settle on
        // a single item.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        // findSnapView returns the child the helper settles on, or null when nothing is laid out;
        // with 5 items, settling on position 4 reports isBottom true.
        View view = snapHelper.findSnapView(this);
        if (view != null) {
            int position = getPosition(view);
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // Fires whenever the attached child is the only child, which is the case when the first
        // item is laid out.
        if (listener != null && getChildCount() == 1) {
            listener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (listener != null) {
            // The direction comes from the last scroll delta, not from positions, so it reflects
            // the scroll that pushed this view out.
            listener.onPageRelease(drift >= 0, getPosition(view));
        }
    }
}
