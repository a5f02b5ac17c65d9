// Stand-in for the SVGAPlayer library: an ImageView that "plays" an SVGADrawable; with no frames to show, a play finishes on the next main-thread turn.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean isAnimating;
    private SVGACallback callback;
    private final Runnable finish = () -> {
        isAnimating = false;
        if (callback != null) {
            callback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    /** Loops have nothing to repeat here: a play always finishes once. */
    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the SVGADrawable set on this view; without one nothing plays. */
    public void startAnimation() {
        stopAnimation(false);
        if (getDrawable() instanceof SVGADrawable) {
            isAnimating = true;
            handler.post(finish);
        }
    }

    /**
     * The frame is ignored here: this only stops and, with andPlay, replays, whereas the library
     * shows that frame.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation(false);
        if (andPlay) {
            startAnimation();
        }
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    /**
     * clear is ignored in this stub; the library also clears the shown frame when it is true.
     */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(finish);
        isAnimating = false;
    }
}
