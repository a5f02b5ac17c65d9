/*
 * Sets a video URI on a VideoView and installs an error listener on it.
 */
package utils;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

public class VideoPlayerUtils {

    public static void setVideo(Context context, VideoView videoView, String url) {
        videoView.setVideoURI(Uri.parse(url));
    }

    /**
     * Playback errors are consumed, so the system "can't play this video" dialog never shows.
     */
    public static void configure(VideoView videoView) {
        // Returning true also keeps the completion listener from firing after an error.
        videoView.setOnErrorListener((mp, what, extra) -> true);
    }
}
