/*
 * Static helpers that start Glide requests tied to the view's lifecycle; each variant adds its own
 * request options before into(view).
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cechat.face.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide loads into image views.
 */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, String url, RequestOptions options) {
        Glide.with(view).load(url).apply(options).into(view);
    }

    public static void load(ImageView view, String url, int placeholder) {
        // The same resource shows while loading and when the load fails.
        load(view, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /**
     * A round avatar with the default avatar while loading or when the URL fails.
     */
    public static void loadFace(ImageView view, String url) {
        load(view, url, RequestOptions.circleCropTransform().placeholder(R.mipmap.fc_user_ic_def_avatar).error(R.mipmap.fc_user_ic_def_avatar));
    }

    public static void loadIcon(ImageView view, String url) {
        // Scales the whole image to fit inside the view's bounds without cropping.
        load(view, url, new RequestOptions().fitCenter());
    }

    public static void loadResource(ImageView view, int resId) {
        // Any earlier Glide request into this view is replaced by this one.
        Glide.with(view).load(resId).into(view);
    }

    public static void loadBackground(ImageView view, String url) {
        // Blurs with radius 25 after downsampling by 3, which keeps the blur cheap on large
        // backgrounds.
        load(view, url, RequestOptions.bitmapTransform(new BlurTransformation(25, 3)));
    }
}
