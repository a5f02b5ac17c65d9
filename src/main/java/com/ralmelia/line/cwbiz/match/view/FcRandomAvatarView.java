/*
 * Builds an ImageView already sized and placed for a FrameLayout parent, then starts loading the
 * face image from the given URL through ImageLoader.
 */
package com.ralmelia.line.cwbiz.match.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import image.ImageLoader;
import ui.DensityUtils;

/**
 * Round avatar for the matching animation. The index (0 to 3) picks one of four corners of the
 * parent FrameLayout and a size from 48 to 66 dp.
 */
public class FcRandomAvatarView extends ImageView {
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END,
            Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};

    public FcRandomAvatarView(Context context, String url, int index) {
        super(context);
        // The size grows by 6 dp per index: index 0 gives 48 dp, and index 3 gives 48 + 18 = 66
        // dp.
        int size = DensityUtils.dp2px(context, 48 + index * 6);
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException at this GRAVITIES lookup.
        setLayoutParams(new FrameLayout.LayoutParams(size, size, GRAVITIES[index]));
        ImageLoader.loadFace(this, url);
    }
}
