// Stand-in for MagicIndicator: a frame around a tab title (badges are not used here) that passes selection on to it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    /**
     * MagicIndicator's version adds its badge view back after the title, but this stub keeps only
     * the title view. A title that is not a View is stored and still gets selection calls, but it
     * is not shown.
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        mInnerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }
}
