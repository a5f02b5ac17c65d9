// Stand-in for MagicIndicator: the marker drawn under the selected tab; it gets the tabs' bounds and the pager events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Bounds come as Rects here, not the library's PositionData.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of every title view, in the navigator's coordinates. */
    void onPositionDataProvide(List<Rect> dataList);
}
