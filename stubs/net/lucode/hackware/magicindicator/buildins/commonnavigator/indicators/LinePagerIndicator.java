// Stand-in for MagicIndicator: a rounded line under the selected tab that follows the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();
    private float mLineHeight;
    private float mXOffset;
    private float mYOffset;
    private float mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) {
            return;
        }
        Rect current = mPositions.get(Math.min(position, mPositions.size() - 1));
        Rect next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        if (!mColors.isEmpty()) {
            // Takes the current position's colour only; the library blends the two neighbouring
            // colours by positionOffset while scrolling.
            mPaint.setColor(mColors.get(position % mColors.size()));
        }
        // Always spans the title's edges less mXOffset and moves linearly, as the library's
        // match-edge mode does; the library also has wrap-content and exact-width modes and start
        // and end interpolators.
        mLineRect.left = current.left + mXOffset + (next.left - current.left) * positionOffset;
        mLineRect.right = current.right - mXOffset + (next.right - current.right) * positionOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        mPositions = dataList;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
