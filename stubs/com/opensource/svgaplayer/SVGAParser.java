// Stand-in for the SVGAPlayer library: "decodes" without network or parsing; it completes on the main thread with an empty animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * The url is ignored and onError is never called in this stub.
     */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        handler.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }
}
