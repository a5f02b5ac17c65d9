// Stand-in for Sketch 2.x (me.panpf:sketch): an ImageView that displays an image URI, loaded here through Glide.
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SketchImageView extends ImageView {
    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String uri) {
        Glide.with(this).load(uri).into(this);
    }
}
