/*
 * Wraps MediaController video conversion behind a lazily created, process-wide singleton.
 * getInstance builds that singleton through Builder, which keeps only the application context.
 * compressVideo passes that context, the source Uri, a destination directory, the bitrate and the
 * target size to MediaController.convertVideo, then returns the path of MediaController's cached
 * output file.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.iceteck.silicompressorr.videocompression.MediaController;

import java.io.File;

public class VideoCompressor {
    /**
     * Because the field is volatile, double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public static volatile VideoCompressor instance;
    public static Context appContext;

    /**
     * The context is used only on the first successful call. Later calls ignore their argument and
     * return the existing instance.
     */
    public static VideoCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCompressor.class) {
                if (instance == null) {
                    instance = new VideoCompressor.Builder(context).build();
                }
            }
        }
        return instance;
    }

    public VideoCompressor(Context context) {
        // Writing to the static field means that constructing any VideoCompressor, not just the
        // singleton, replaces the context that every instance uses.
        appContext = context;
    }

    public String compressVideo(Uri srcVideo,
                                String destDirectory,
                                int bitrate,
                                int newWidth,
                                int newHeight) {

        MediaController mc = MediaController.getInstance(appContext);
        File dest = new File(destDirectory);
        mc.convertVideo(appContext, srcVideo, dest, bitrate, newWidth, newHeight);
        // The returned path is read from MediaController's static cachedFile field rather than
        // built from dest.
        return MediaController.cachedFile.getPath();
    }

    public static class Builder {
        public final Context appContext;

        public Builder(@NonNull Context context) {
            // @NonNull is only an annotation and is not enforced at runtime, so null is rejected
            // explicitly here.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Keeping the application context stops a long-lived singleton from holding on to an
            // Activity.
            this.appContext = context.getApplicationContext();
        }

        public VideoCompressor build() {
            return new VideoCompressor(appContext);
        }
    }
}
