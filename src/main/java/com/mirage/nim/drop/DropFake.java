/*
 * Styles itself once in the constructor: red rounded fill, white centred text.
 */
package com.mirage.nim.drop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red unread-count badge.
 */
public class DropFake extends AppCompatTextView {

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF3B30);
        // A radius of 1000 exceeds half of any badge height, so the ends round fully into a pill
        // shape.
        background.setCornerRadius(1000);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
