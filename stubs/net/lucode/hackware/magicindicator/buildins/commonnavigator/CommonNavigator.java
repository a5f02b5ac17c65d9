// Stand-in for MagicIndicator: a row of title views over an indicator, built from a CommonNavigatorAdapter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;
    private boolean mPositioned;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Titles are built once, here; the library's adapter has notifyDataSetChanged and the
     * navigator rebuilds on it, but this stub has no observer, so only setting an adapter again
     * refreshes the tabs.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mPositioned = false;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        mIndicator = adapter.getIndicator(context);
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Titles sit in a plain LinearLayout with no scrolling; outside adjust mode the library
        // puts them in a HorizontalScrollView, so tabs wider than the strip are cut off here.
        mTitleContainer = new LinearLayout(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            mTitleContainer.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mIndicator == null) {
            return;
        }
        List<Rect> positions = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View title = mTitleContainer.getChildAt(i);
            positions.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        }
        mIndicator.onPositionDataProvide(positions);
        if (!mPositioned) {
            mPositioned = true;
            onPageSelected(mCurrentIndex);
        }
        mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
