/*
 * Holds an image slide whose item view is itself the ImageView; the cast fails with
 * ClassCastException for any other view.
 */
package com.ralmelia.line.cwbiz.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>文件描述：图片内容ViewHolder<p>
 *
 */
public class FcImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public FcImageHolder(@NonNull View itemView) {
        super(itemView);
        this.imageView = (ImageView) itemView;
    }

}
