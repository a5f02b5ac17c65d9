/*
 * Builds and shows a full-screen image preview dialog from chained setter calls. show() puts a
 * ViewPager2 in a FrameLayout, with one SketchImageView page per list entry; each bound page asks
 * the listener to load its image, and a tap on any page dismisses the dialog. An optional counter
 * follows the selected page, and an optional report button opens the report URL with the user id
 * added. setImages and setOnItemClickListener must be called before show, because show reads the
 * list size and calls the listener with no null check.
 */
package com.mirage.platform.view.dragdropview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mirage.platform.view.dragdropview.config.ImageModel;

import java.util.Collections;
import java.util.List;

import browser.BrowserLauncher;
import me.panpf.sketch.SketchImageView;
import util.ResourceTextUtil;

/**
 * Full-screen preview of a list of images, paged sideways. Each page's image is loaded by the
 * listener; a tap closes the preview. With a report URL, a report button opens it for the user.
 */
public class DiootoBuilder {

    /** Loads the image of position into view. */
    public interface OnItemClickListener {
        void onItemClick(SketchImageView view, int position);
    }

    private final Context context;
    private List<ImageModel> images;
    /**
     * Zero-based index of the page shown first; it also sets the counter's first text.
     */
    private int position;
    private boolean showIndicator;
    private String report;
    private String userId;
    /**
     * Called each time a page is bound, including when a recycled view is reused for another
     * position, so it must replace whatever image the view already holds.
     */
    private OnItemClickListener listener;

    public DiootoBuilder(Context context) {
        this.context = context;
    }

    /** Index of the image set; the preview shows one set. */
    public DiootoBuilder setIndex(int index) {
        return this;
    }

    public DiootoBuilder setImages(List<ImageModel> images) {
        this.images = images;
        return this;
    }

    /** Content type (DiootoConfig); the preview shows photos. */
    public DiootoBuilder setConfig(int type) {
        return this;
    }

    public DiootoBuilder setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /** position: the first page; headerCount: header rows of the source list. */
    public DiootoBuilder setStartPosition(int position, int headerCount) {
        this.position = position;
        return this;
    }

    public DiootoBuilder setReport(String report) {
        this.report = report;
        return this;
    }

    public DiootoBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** The thumbnails the preview opens from; it opens without a zoom animation. */
    public DiootoBuilder setTargetView(RecyclerView recyclerView, int imageId) {
        return this;
    }

    public DiootoBuilder setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // The fullscreen no-title theme lets the dialog cover the whole screen on a black
        // background.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SketchImageView view = new SketchImageView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Every page gets the same dismiss action, so one tap anywhere on an image closes
                // the preview.
                view.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The pager recycles page views, so this runs again whenever a page comes into
                // range and must load the image for that position.
                listener.onItemClick((SketchImageView) holder.itemView, position);
            }

            @Override
            public int getItemCount() {
                // The count is read from the list on each call, so it is the list size at the time
                // the pager asks.
                return images.size();
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showIndicator) {
            TextView indicator = new TextView(context);
            indicator.setTextColor(Color.WHITE);
            // The counter is 1-based: a start position of 2 in a list of 5 shows "3/5".
            indicator.setText((position + 1) + "/" + images.size());
            // Registered before setCurrentItem, so the jump to the start page also updates the
            // counter.
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int page) {
                    indicator.setText((page + 1) + "/" + images.size());
                }
            });
            root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // TextUtils.isEmpty is true for both null and "", so either value leaves out the report
        // button.
        if (!TextUtils.isEmpty(report)) {
            ImageView reportView = new ImageView(context);
            reportView.setImageResource(android.R.drawable.ic_menu_report_image);
            // The map has one entry, so the opened link gains only the userId parameter; the
            // builder's userId is read when the button is tapped.
            reportView.setOnClickListener(v -> BrowserLauncher.open(context,
                    ResourceTextUtil.appendParams(report, Collections.singletonMap("userId", userId)), null));
            // Added after the pager, so it draws over the images in the top end corner.
            root.addView(reportView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        // Passing false jumps straight to the start page without a scroll animation; this runs
        // before show, so the preview opens on that page.
        pager.setCurrentItem(position, false);
        dialog.setContentView(root);
        dialog.show();
    }
}
