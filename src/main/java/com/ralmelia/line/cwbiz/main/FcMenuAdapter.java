/*
 * Binds each tab menu entry to its item view. That covers the title, an icon and text color chosen
 * by selection state, and an unread badge. For the selected entry, the adapter also decodes an
 * SVGA animation from the entry's link and plays it once. The layout and data list are given to
 * BaseQuickAdapter in the constructor.
 */
package com.ralmelia.line.cwbiz.main;

import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.common.MenuInfo;
import com.mirage.nim.drop.DropFake;
import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.URL;
import java.util.List;

import image.ImageLoader;

public class FcMenuAdapter extends BaseQuickAdapter<MenuInfo, BaseViewHolder> {

    public FcMenuAdapter(List<MenuInfo> menuList) {
        super(R.layout.fc_main_tab_menu_item, menuList);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse. So selectColor
     * must be valid for selected items and normalColor for the others.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MenuInfo item) {

        helper.setText(R.id.tab_name, item.getTitle());

        if (item.isSelect()) {

            ImageLoader.load(helper.getView(R.id.tab_img), item.getIconActive());

            helper.setTextColor(R.id.tab_name, Color.parseColor(item.getSelectColor()));

            SVGAImageView svgaImageView = helper.getView(R.id.tab_svga_img);

            try {
                // A malformed link throws MalformedURLException from the URL constructor, which
                // the catch below prints. The icon and color set above stay in place.
                SVGAParser svgaParser = new SVGAParser(getContext());

                URL url = new URL(item.getLink());

                // Decoding runs asynchronously. On completion the view plays the animation once,
                // starting at frame 0. onError is empty, so a failed decode leaves the view as it
                // was.
                svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        svgaImageView.setVideoItem(videoItem);
                        svgaImageView.setLoops(1);
                        svgaImageView.stepToFrame(0, true);
                    }
                });

                // Installs a 128 MiB HTTP response cache (1024 × 1024 × 128 = 134,217,728 bytes)
                // in an "svga" folder under the first external pictures directory. This runs after
                // the decode request is made, and again on every bind of a selected item.
                HttpResponseCache.install(new File(ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_PICTURES)[0].getAbsolutePath(), "svga"), 1024L * 1024 * 128);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every callback method is empty, so playback events cause no action.
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }

            });

        } else {
            helper.setTextColor(R.id.tab_name, Color.parseColor(item.getNormalColor()));

            ImageLoader.load(helper.getView(R.id.tab_img), item.getIcon());
        }

        // The badge shows only for a positive count. Counts up to 99 appear as digits, and higher
        // ones as "99+"; for example 150 shows "99+".
        helper.setVisible(R.id.unread_number_dk, item.getMsgCount() > 0);

        if (item.getMsgCount() > 0) {
            DropFake dk = helper.getView(R.id.unread_number_dk);
            if (item.getMsgCount() <= 99) {
                dk.setText(String.valueOf(item.getMsgCount()));
            } else {
                dk.setText("99+");
            }
        }

    }

}
