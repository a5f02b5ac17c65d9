/*
 * Shared Glide options: a fresh centre-crop RequestOptions on every call.
 */
package image;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {

    public static RequestOptions defaultOptions() {
        return new RequestOptions().centerCrop();
    }
}
