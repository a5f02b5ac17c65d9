/*
 * Inflates a large placeholder panel holding a loading spinner, a header background image and a
 * tip line. Every constructor ends in the three-argument one, which inflates the layout and builds
 * the spin animation. So the views and the animation exist before any public method is called.
 * startLoading and stopLoading then start and cancel that one shared animation.
 */
package com.ralmelia.line.cwbiz.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cechat.face.R;

import image.ImageLoader;

public class FcBigContainerView extends LinearLayout {

    public ImageView loadingView;
    public ImageView headerBgView;
    public TextView tipView;
    public RotateAnimation rotateAnimation;

    public FcBigContainerView(Context context) {
        this(context,null);
    }

    public FcBigContainerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FcBigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void startLoading() {
        // Returns quietly if the spinner view or the animation is missing.
        if (rotateAnimation == null || loadingView == null) return;
        loadingView.startAnimation(rotateAnimation);
    }

    public void hideTip() {
        // INVISIBLE keeps the tip's space in the layout, so the other views do not shift.
        tipView.setVisibility(INVISIBLE);
    }

    public void stopLoading() {
        if (rotateAnimation == null) return;
        rotateAnimation.cancel();
    }

    public void initAnimation() {
        // One full turn about the view's centre every 3000 ms, at constant speed, repeating until
        // cancelled.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimation.setRepeatMode(Animation.RESTART);//重新从头执行
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fc_chat_video_bigcontainer_layout,this);
        loadingView = findViewById(R.id.chat_big_loading);
        headerBgView = findViewById(R.id.iv_user_header_bg);
        tipView = findViewById(R.id.chat_big_tip);
        initAnimation();
    }

    public void loadHeaderBg(String imageUrl) {
        ImageLoader.load(headerBgView,imageUrl);
    }
}
