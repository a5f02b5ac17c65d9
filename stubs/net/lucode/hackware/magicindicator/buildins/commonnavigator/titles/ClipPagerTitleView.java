// Stand-in for MagicIndicator: a tab title drawn in the text colour, or in the clip colour while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int mTextColor;
    private int mClipColor;
    private boolean mSelected;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateColor();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        updateColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mSelected = true;
        updateColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mSelected = false;
        updateColor();
    }

    /**
     * Switches colour outright on selection; the library clips the text by the scroll fraction so
     * the clip colour sweeps across it during a swipe.
     */
    private void updateColor() {
        super.setTextColor(mSelected ? mClipColor : mTextColor);
    }
}
