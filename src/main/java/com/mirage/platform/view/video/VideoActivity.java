/*
 * A full-screen player activity started through the static start helpers, which pass the video
 * URL, an optional report URL and a user id as intent extras. onCreate builds a black FrameLayout
 * that holds a VideoView, adds a report button in the top end corner when a report URL is present,
 * and then starts looped playback. The lifecycle methods pause playback in onPause, resume it in
 * onResume and release it in onDestroy.
 */
package com.mirage.platform.view.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import browser.BrowserLauncher;
import util.ResourceTextUtil;

/**
 * Plays a video URL full screen, looped. With a report URL, a report button opens it for the user.
 */
public class VideoActivity extends AppCompatActivity {

    public static void start(Context context, String url) {
        // The one-argument form passes a null report URL and user id, so the activity shows no
        // report button.
        start(context, url, null, null);
    }

    public static void start(Context context, String url, String reportUrl, String userId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("reportUrl", reportUrl);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        String reportUrl = getIntent().getStringExtra("reportUrl");
        if (!TextUtils.isEmpty(reportUrl)) {
            ImageView report = new ImageView(this);
            report.setImageResource(android.R.drawable.ic_menu_report_image);
            report.setOnClickListener(v -> BrowserLauncher.open(this, ResourceTextUtil.appendParams(reportUrl,
                    Collections.singletonMap("userId", getIntent().getStringExtra("userId"))), null));
            root.addView(report, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        setContentView(root);
        // Looping is set on the MediaPlayer given to the prepared listener, and the listener is
        // attached before the path, so it is in place when the media becomes ready.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // start() here only asks for playback; VideoView begins playing once the media at this
        // path is prepared.
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first launch; after an onPause it resumes the same
        // video.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
