// Stand-in for the SVGAPlayer library: playback callbacks of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
